/*
 * Finds the activity instances behind the given bills for one activity and asks the collaboration
 * app to consent to all of them at once, with an empty opinion.
 */
package kd.hr.hom.business.domain.service.impl.activity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.business.application.hrcs.IHomToHrcsAppService;
import kd.hr.hom.business.domain.service.activity.IActivityDomainService;
import kd.hr.hom.common.enums.ActivityNumberEnum;

public class ActivityDomainServiceImpl implements IActivityDomainService {

    private static final HRBaseServiceHelper ACTIVE_INFO_HELPER = new HRBaseServiceHelper("hom_activeinfobody");

    @Override
    public OperationResult batchConsentTask(List<Long> onbrdIds, ActivityNumberEnum activityNumber) {
        // A row must match both conditions: its bill id is in the list and its activity number
        // equals the enum's. For example, bill 101 with INFOCOLLECTION matches the example's row
        // 503 and yields [303].
        QFilter filter = new QFilter("onbrdid", "in", onbrdIds);
        filter.and(new QFilter("activity.number", "=", activityNumber.getNumber()));
        List<Long> activityInsIds = Arrays.stream(ACTIVE_INFO_HELPER.loadDynamicObjectArray(new QFilter[]{filter}))
                .map(item -> item.getLong("activityins.id")).collect(Collectors.toList());
        // With no match the remote service is never called; a failed result carrying one localized
        // message is returned instead.
        if (activityInsIds.isEmpty()) {
            OperationResult result = new OperationResult();
            result.setSuccess(false);
            result.getAllErrorOrValidateInfo().add(ResManager.loadKDString("未找到入职单关联的活动实例。", "ActivityDomainService_0", "hr-hom-business"));
            return result;
        }
        return IHomToHrcsAppService.getInstance().batchConsentTask(activityInsIds, "");
    }
}
