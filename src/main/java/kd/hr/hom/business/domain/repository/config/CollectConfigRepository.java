/*
 * Reads one info-collection config snapshot by id, returning only the listed properties; the tests
 * show queryOne gives null for a row never saved.
 */
package kd.hr.hom.business.domain.repository.config;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * description: 信息采集配置快照
 */
public class CollectConfigRepository {

    private static final HRBaseServiceHelper COLLECT_CONFIG_HIS_HELPER = new HRBaseServiceHelper("hom_collectconfighis");

    public static DynamicObject queryCollectConfigHisById(String selectProperties, long collectConfigHisId) {
        return COLLECT_CONFIG_HIS_HELPER.queryOne(selectProperties, collectConfigHisId);
    }
}
