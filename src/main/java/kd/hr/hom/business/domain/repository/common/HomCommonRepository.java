/*
 * Saves onboarding rows under a given entity name; the single-row method wraps its row in an
 * array, and every call creates a new HRBaseServiceHelper for that name.
 */
package kd.hr.hom.business.domain.repository.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * description: 通用保存
 */
public class HomCommonRepository {

    public static void updateDynamicObject(String entityName, DynamicObject dataEntity) {
        updateDynamicObjects(entityName, new DynamicObject[]{dataEntity});
    }

    public static void updateDynamicObjects(String entityName, DynamicObject[] dataEntities) {
        new HRBaseServiceHelper(entityName).save(dataEntities);
    }
}
