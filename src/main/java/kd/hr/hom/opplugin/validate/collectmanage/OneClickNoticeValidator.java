/*
 * Validates a one-click reminder on information collection collaboration records. A record fails
 * if its onboard's enrollment status is already onboarded or onboarding terminated. It also fails
 * if its collect status differs from the submit value. The else-if gives each entity at most one
 * fatal error, and the enrollment check takes precedence.
 */
package kd.hr.hom.opplugin.validate.collectmanage;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hom.common.enums.CollectManageStatusEnum;
import kd.hr.hom.common.enums.OnbrdStatusEnum;

/**
 *@Description 一键提醒校验
 **/
public class OneClickNoticeValidator extends HRDataBaseValidator {

    /**
     * Holds the toString forms of the two enum constants, because they are matched against the
     * onboard's enrollstatus string.
     */
    private static final List<String> enrollStatusSet = Arrays
        .asList(OnbrdStatusEnum.HAS_ONBRD.toString(), OnbrdStatusEnum.BREAK_UP.toString());

    @Override
    public void validate() {
        super.validate();
        // 是否单条提醒的标识
        boolean isSingle = dataEntities.length == 1;
        for (ExtendedDataEntity entity : dataEntities) {
            DynamicObject dataEntity = entity.getDataEntity();
            DynamicObject onboard = dataEntity.getDynamicObject("onboard");
            // Reads the candidate number through a dotted property path on the onboard object.
            String candidateNumber = onboard.getString("candidate.number");
            // In a batch the number becomes, for example, C001： and starts the message; for a
            // single entity it is empty.
            candidateNumber = isSingle ? "" : candidateNumber + "：";
            if (enrollStatusSet.contains(onboard.getString("enrollstatus"))) {
                String errMsg = ResManager.loadKDString("%1$s不能对入职状态为“已入职”“入职终止”的数据进行操作，请检查。",
                    "OneClickNoticeValidator_2", "hr-hom-opplugin");
                addFatalErrorMessage(entity, String.format(Locale.ROOT, errMsg, candidateNumber));
            } else if (!CollectManageStatusEnum.SUBMIT.getStatus().equals(dataEntity.getString("collectstatus"))) {
                String errMsg = ResManager.loadKDString("%1$s仅可以提醒待提交的信息采集协作。", "OneClickNoticeValidator_4",
                    "hr-hom-opplugin");
                addFatalErrorMessage(entity, String.format(Locale.ROOT, errMsg, candidateNumber));
            }
        }

    }
}
