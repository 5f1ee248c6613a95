/*
 * Validates place entries on save in two independent steps per entity. Entities with masterid 0
 * and GPS enabled must have nonzero longitude, latitude and effective radius. Entities flagged as
 * the default address trigger a query against hom_placeentry for another default place in the same
 * city, and the save is rejected if one is found. That query runs once per default-flagged entity
 * that has a city.
 */
package kd.hr.hom.opplugin.web.validate;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class OnbrdPlaceValidator extends AbstractValidator {

    /**
     * One static helper bound to hom_placeentry, shared by every validator instance for the
     * existence query.
     */
    private static final HRBaseServiceHelper PLACE_HELPER = new HRBaseServiceHelper("hom_placeentry");

    @Override
    public void validate() {

        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject dataEntityDy = dataEntity.getDataEntity();
            // The cast unboxes the value, so issetgpsinfo must hold a Boolean; null would throw a
            // NullPointerException.
            boolean isSetGpsInfo = (Boolean) dataEntity.getValue("issetgpsinfo");
            if (dataEntityDy.getLong("masterid") == 0L && isSetGpsInfo) {
                // 坐标经度不能为空,坐标纬度不能为空,有效半径不能为空
                if (BigDecimal.ZERO.compareTo(dataEntityDy.getBigDecimal("longitude")) == 0) {
                    this.addErrorMessage(dataEntity, ResManager.loadKDString("坐标经度不能为空。", "OnbrdPlaceValidator_0", "hr-hom-opplugin"));
                }
                // compareTo ignores scale, so 0.00 counts as empty just like 0.
                if (BigDecimal.ZERO.compareTo(dataEntityDy.getBigDecimal("latitude")) == 0) {
                    this.addErrorMessage(dataEntity, ResManager.loadKDString("坐标纬度不能为空。", "OnbrdPlaceValidator_1", "hr-hom-opplugin"));
                }
                if (BigDecimal.ZERO.compareTo(dataEntityDy.getBigDecimal("effectradius")) == 0) {
                    this.addErrorMessage(dataEntity, ResManager.loadKDString("“有效半径（米）”不能为空。","OnbrdPlaceValidator_2", "hr-hom-opplugin"));
                }
            }
            boolean isDefaultAddress = dataEntityDy.getBoolean("isdefaultaddress");
            // This step runs whether or not the GPS checks ran or failed.
            if (isDefaultAddress) {
                // 判断城市是否有默认地址 如果有  不能保存
                DynamicObject cityDy = dataEntityDy.getDynamicObject("city");
                // With no city there is nothing to compare against. The continue only skips the
                // uniqueness query, since it is the last step.
                if (ObjectUtils.isEmpty(cityDy)) {
                	continue;
                }
                long cityId = cityDy.getLong("id");
                QFilter cityFilter = new QFilter("city", "=", cityId);
                cityFilter.and(new QFilter("isdefaultaddress", "=", "1"));
                // Excluding the record's own id lets the current default be re-saved. Example:
                // city 100 already has default id 7. Saving id 9 as default matches id 7 and
                // fails, while re-saving id 7 matches nothing and passes.
                cityFilter.and(new QFilter("id", "!=",dataEntityDy.getLong("id")));
                boolean isExists = PLACE_HELPER.isExists(cityFilter);
                if (isExists) {
                     this.addErrorMessage(dataEntity, ResManager.loadKDString("该城市已有默认地址，请先修改原数据为非默认地址。","OnbrdPlaceValidator_3", "hr-hom-opplugin"));
                }
            }
        }
    }
}
