/*
 * Checks each onboarding activity record before it is submitted. The record's activity instance
 * must exist and its task status must be processing. The instance's handler list must contain the
 * current user. The checks form one else-if chain per entity, so each record gets at most one
 * fatal error: the first check it fails. When two or more records are validated together, each
 * message starts with the candidate number and activity name, so the user can tell which row
 * failed.
 */
package kd.hr.hom.opplugin.validate.activehandle;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hom.common.enums.ActivityStatusEnum;

/**
 * @Description 提交
 */
public class SubmitValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntities = getDataEntities();
        // With exactly one entity the prefix stays empty; with two or more, every message is
        // prefixed to name its row.
        boolean isSingle = dataEntities.length == 1;
        // Read once before the loop, so every entity is compared against the same current user id.
        Long userId = RequestContext.get().getCurrUserId();
        for (ExtendedDataEntity extendedDataEntity : dataEntities) {
            DynamicObject activehandleDetail = extendedDataEntity.getDataEntity();
            DynamicObject activityIns = activehandleDetail.getDynamicObject("activityins");
            DynamicObject onboard = activehandleDetail.getDynamicObject("onbrdid");
            String candidateNumber = onboard.getString("candidate.number");
            String tipPrefix = "";
            if (!isSingle) {
                // For a batch, a candidate number C001 and an activity named Docs give the prefix
                // C001的Docs：, which then fills %1$s in whichever error below applies.
                tipPrefix = String.format(Locale.ROOT, ResManager.loadKDString("%1$s的%2$s：","ActiveHandleSubmitValidator_3",
                        "hr-hom-opplugin"), candidateNumber, activehandleDetail.getString("activity.name"));
            }
            //【活动实例】不存在
            if (HRObjectUtils.isEmpty(activityIns)) {
                String errMsg = String.format(Locale.ROOT, ResManager.loadKDString("%1$s活动实例不存在。","ActiveHandleSubmitValidator_0",
                        "hr-hom-opplugin"), tipPrefix);
                addFatalErrorMessage(extendedDataEntity, errMsg);
            } else if (!ActivityStatusEnum.PROCESSING.getValue().equals(activityIns.getString("taskstatus"))) {
                //【任务状态】的值不是【处理中】
                //%s仅可以提交处理中的活动。停留当前页面，然后主动刷新页面。
                String errMsg = String.format(Locale.ROOT, ResManager.loadKDString("%1$s仅可以提交处理中的活动。停留当前页面，然后主动刷新页面。","ActiveHandleSubmitValidator_1",
                        "hr-hom-opplugin"), tipPrefix);
                addFatalErrorMessage(extendedDataEntity, errMsg);
            }else{
                DynamicObjectCollection handlers =  activityIns.getDynamicObjectCollection("handlers");
                // An empty handler list gives the same handler-changed message as a list that
                // lacks the current user.
                if (HRCollUtil.isEmpty(handlers)){
                    //%s数据处理人已经发生变更，请刷新页面处理。
                    String errMsg = String.format(Locale.ROOT, ResManager.loadKDString("%1$s数据处理人已经发生变更，请刷新页面处理。","ActiveHandleSubmitValidator_2",
                    "hr-hom-opplugin"), tipPrefix);
                    addFatalErrorMessage(extendedDataEntity, errMsg);
                }else{
                    // Each handler's base data id is read with getLong and boxed, and contains
                    // compares Long values with equals, so matching is by numeric value.
                    List<Long> handlerIds = handlers.stream().map(handler -> handler.getLong("fbasedataId.id"))
                    .collect(Collectors.toList());
                    // For example, handlers 101 and 102 with current user 103 give the
                    // handler-changed error, while user 102 passes.
                    if(HRCollUtil.isEmpty(handlerIds) || !handlerIds.contains(userId)){
                        //%s数据处理人已经发生变更，请刷新页面处理。
                        String errMsg = String.format(Locale.ROOT, ResManager.loadKDString("%1$s数据处理人已经发生变更，请刷新页面处理。","ActiveHandleSubmitValidator_2",
                        "hr-hom-opplugin"), tipPrefix);
                        addFatalErrorMessage(extendedDataEntity, errMsg);
                    }
                }
            }
        }
    }
}
