/*
 * Blocks approval when the onboarding bill domain service's isCanOperate returns true for the
 * onboard id of the first record. A true result adds the error saying the onboarding flow has
 * ended.
 */
package kd.hr.hom.opplugin.validate.approve;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hom.business.domain.service.onbrd.IOnbrdBillDomainService;

/**
 * @Description 审批通过
 */
public class ApprovePassValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        // Only the first entity is read and only it can receive the error; an empty array would
        // throw ArrayIndexOutOfBoundsException here.
        DynamicObject dynamicObject = dataEntities[0].getDataEntity();
        boolean isEnroll = IOnbrdBillDomainService.getInstance().isCanOperate(dynamicObject.getLong("onboard.id"));
        if (isEnroll){
            addFatalErrorMessage(dataEntities[0], ResManager.loadKDString("该待入职人员入职流程已结束，请核对入职状态。", "ApprovePassValidator_0", "hr-hom-opplugin"));
        }
    }


}
