/*
 * Submits a single collect record from one of two entities, which it tells apart by entity name.
 * Inside the transaction it sets approval status to approving for hom_collectapprovereject, and
 * sets collect status to finished for any other entity. It then derives the submit process from
 * the record's collect configuration history, runs syncDataFormHcfToHom for the onboarding id and
 * saves the record. After the transaction, only for the non-approval entity, it consents the
 * information-collection activity task for that onboarding id.
 */
package kd.hr.hom.opplugin.collect.approve;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.hr.hom.business.domain.repository.common.HomCommonRepository;
import kd.hr.hom.business.domain.repository.config.CollectConfigRepository;
import kd.hr.hom.business.domain.service.ServiceFactory;
import kd.hr.hom.business.domain.service.activity.IActivityDomainService;
import kd.hr.hom.business.domain.service.collect.ICollectService;
import kd.hr.hom.business.domain.service.hcf.IHcfDataDomainService;
import kd.hr.hom.common.entity.InfoGroupConfigEntity;
import kd.hr.hom.common.enums.ActivityNumberEnum;
import kd.hr.hom.common.enums.CollectApproveStatusEnum;
import kd.hr.hom.common.enums.CollectManageStatusEnum;
import kd.hr.hom.opplugin.validate.approve.SubmitValidator;

/**
 * description: 强制采集通过页面-提交（填写信息）-操作插件
 *
 */
public class SubmitOp extends HRDataBaseOp {
    private static final Log LOGGER = LogFactory.getLog(SubmitOp.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        args.getFieldKeys().add("templateresult");
        args.getFieldKeys().add("onboard");
        args.getFieldKeys().add("sendtext");
        args.getFieldKeys().add("approvestatus");
        args.getFieldKeys().add("collectstatus");
        args.getFieldKeys().add("collectconfighis");
        args.getFieldKeys().add("submitpro");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new SubmitValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        DynamicObject[] dataEntities = args.getDataEntities();
        // Only the first entity is processed; the array must hold at least one, and any further
        // entities are ignored.
        DynamicObject dataEntity = dataEntities[0];
        // 来源单据
        String entityId = dataEntity.getDataEntityType().getName();
        long onbrdId = dataEntity.getLong("onboard.id");
        // True only for hom_collectapprovereject; every other entity name takes the collect-status
        // branch.
        boolean isApprove = "hom_collectapprovereject".equals(entityId);
        LOGGER.info("###SubmitOp.beginOperationTransaction, approvePassCollectLog,isApprove：{}", isApprove);
        if (isApprove) {
            // 设置为审核中
            dataEntity.set("approvestatus", CollectApproveStatusEnum.APPROVING.getStatus());
        } else {
            dataEntity.set("collectstatus", CollectManageStatusEnum.FINISH.getStatus());
        }
        // 设置提交流程
        long collectConfigHisId = dataEntity.getLong("collectconfighis.id");
        // Loads the configuration snapshot by its history id and converts it to an entity, which
        // getSubmitPro combines with the onboarding id to produce the stored submitpro value.
        DynamicObject collectConfigHis = CollectConfigRepository.queryCollectConfigHisById("", collectConfigHisId);
        InfoGroupConfigEntity infoGroupConfigEntity = ServiceFactory.getService(ICollectService.class).transferDynToEntity(collectConfigHis);
        String submitPro = ServiceFactory.getService(ICollectService.class).getSubmitPro(infoGroupConfigEntity, onbrdId);
        dataEntity.set("submitpro", submitPro);
        // 同步后台中生效后的信息
        IHcfDataDomainService.getInstance().syncDataFormHcfToHom(onbrdId);
        // 保存数据
        HomCommonRepository.updateDynamicObject("hom_collect", dataEntity);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        super.afterExecuteOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        DynamicObject dataEntity = dataEntities[0];
        // 来源单据
        String entityId = dataEntity.getDataEntityType().getName();
        boolean isApprove = "hom_collectapprovereject".equals(entityId);
        // The approval branch stops at the approving status; only the other entity advances the
        // activity task here, after the transaction has ended.
        if (!isApprove) {
            long onbrdId = dataEntity.getLong("onboard.id");
            LOGGER.info("###SubmitOp.beginOperationTransaction, batchConsentTask,id：{}", onbrdId);
            // The result is only logged, so a failed consent does not undo the finished collect
            // status already saved.
            OperationResult operationResult = IActivityDomainService.getInstance().batchConsentTask(Collections.singletonList(onbrdId), ActivityNumberEnum.INFOCOLLECTION);
            LOGGER.info("###SubmitOp.beginOperationTransaction, batchConsentTask result:{}", operationResult.isSuccess());
        }
    }
}
