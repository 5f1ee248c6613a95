/*
 * Reads whether a config snapshot requires approval, maps that flag to a submit process code, and
 * logs the code together with the bill id.
 */
package kd.hr.hom.business.domain.service.impl.collect;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hom.business.domain.service.collect.ICollectService;
import kd.hr.hom.common.entity.InfoGroupConfigEntity;

public class CollectServiceImpl implements ICollectService {

    private static final Log LOGGER = LogFactory.getLog(CollectServiceImpl.class);
    // 提交后需审核
    private static final String SUBMIT_PRO_APPROVE = "1";
    // 提交后直接生效
    private static final String SUBMIT_PRO_DIRECT = "2";

    @Override
    public InfoGroupConfigEntity transferDynToEntity(DynamicObject collectConfigHis) {
        InfoGroupConfigEntity infoGroupConfigEntity = new InfoGroupConfigEntity();
        // Only the approval flag is copied into the new entity.
        infoGroupConfigEntity.setNeedApprove(collectConfigHis.getBoolean("isneedapprove"));
        return infoGroupConfigEntity;
    }

    @Override
    public String getSubmitPro(InfoGroupConfigEntity infoGroupConfigEntity, long onbrdId) {
        // The example's snapshot 401 has isneedapprove true, so any bill gets "1"; false gives
        // "2". The bill id is used only in the log.
        String submitPro = infoGroupConfigEntity.isNeedApprove() ? SUBMIT_PRO_APPROVE : SUBMIT_PRO_DIRECT;
        LOGGER.info("###CollectService.getSubmitPro onbrdId:{}, submitPro:{}", onbrdId, submitPro);
        return submitPro;
    }
}
