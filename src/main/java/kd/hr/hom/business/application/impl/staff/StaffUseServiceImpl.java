/*
 * Texts the phone stored on each onboarding bill once per reported activity, and logs whether each
 * send succeeded.
 */
package kd.hr.hom.business.application.impl.staff;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.message.MessageServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.business.application.staff.IStaffUseService;

public class StaffUseServiceImpl implements IStaffUseService {

    private static final Log LOGGER = LogFactory.getLog(StaffUseServiceImpl.class);
    private static final HRBaseServiceHelper ONBRD_HELPER = new HRBaseServiceHelper("hom_onbrdinfo");

    @Override
    public void sendMsgForOnbrdActivity(Map<Long, List<String>> onbrdActivityNumberMap) {
        // The phone is read once per bill id and reused for all of that bill's activity numbers;
        // an empty list reads the phone but sends nothing.
        onbrdActivityNumberMap.forEach((onbrdId, activityNumbers) -> {
            String phone = ONBRD_HELPER.queryOne("phone", onbrdId).getString("phone");
            for (String activityNumber : activityNumbers) {
                // Locale.ROOT keeps formatting independent of the default locale; %1$s takes the
                // activity number, so "sign" yields "您的入职活动sign已提交。", the text SubmitOpTest
                // expects.
                String message = String.format(Locale.ROOT, ResManager.loadKDString("您的入职活动%1$s已提交。", "StaffUseService_0",
                        "hr-hom-business"), activityNumber);
                boolean isSent = MessageServiceHelper.send("phone", phone, message);
                LOGGER.info("###StaffUseService.sendMsgForOnbrdActivity onbrdId:{}, activityNumber:{}, sent:{}", onbrdId, activityNumber, isSent);
            }
        });
    }
}
