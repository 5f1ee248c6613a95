/*
 * Turns a config snapshot row into its settings, and from those settings derives a bill's submit
 * process code.
 */
package kd.hr.hom.business.domain.service.collect;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hom.common.entity.InfoGroupConfigEntity;

/**
 * description: 信息采集服务
 */
public interface ICollectService {

    InfoGroupConfigEntity transferDynToEntity(DynamicObject collectConfigHis);

    String getSubmitPro(InfoGroupConfigEntity infoGroupConfigEntity, long onbrdId);
}
