/*
 * Submits onboarding data-collection entries that have an activity instance set. Inside the
 * operation transaction it stamps each such entry's finish date and consents the linked activity
 * tasks through the HRCS service, outside the transaction. It saves the entries only when that
 * consent succeeds, and any failure throws and aborts the operation. After the transaction it
 * filters the entries the same way, passes their activity ids to a replaceable activity-domain
 * plugin, and sends onboarding activity messages asynchronously on a shared pool.
 */
package kd.hr.hom.opplugin.collect.activehandle;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.hr.hbp.business.service.diff.HRPlugInProxyFactory;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.hr.hom.business.application.hrcs.IHomToHrcsAppService;
import kd.hr.hom.business.application.staff.IStaffUseService;
import kd.hr.hom.business.domain.repository.common.HomCommonRepository;
import kd.hr.hom.opplugin.validate.activehandle.SubmitValidator;
import kd.sdk.hr.hom.business.activity.IActivityDomainService;

/**
 * description:入职资料采集单-提交
 *
 */
public class SubmitOp extends HRDataBaseOp {

    /**
     * Shared by every instance of this operation, with ten fixed worker threads for the message
     * sends started after the transaction.
     */
    private static final ThreadPool THREAD_POOL = ThreadPools.newFixedThreadPool("ActiveHandleSubmitOp", 10);
    private static final Log LOGGER = LogFactory.getLog(SubmitOp.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        // Loads the fields both transaction hooks read; the dotted paths onbrdid.id and
        // activity.number used later hang off these references.
        args.getFieldKeys().add("activityins");
        args.getFieldKeys().add("onbrdid");
        args.getFieldKeys().add("finishdate");
        args.getFieldKeys().add("activity");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new SubmitValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        DynamicObject[] dataEntities = args.getDataEntities();
        // Only entries with an activity instance go here, so entries without one are neither
        // timestamped nor saved.
        List<DynamicObject> canCommitDyList = new ArrayList<>(dataEntities.length);
        List<Long> activityIds = new ArrayList<>();
        for (DynamicObject item : dataEntities) {
            DynamicObject activityIns = item.getDynamicObject("activityins");
            // 跳过没有关联活动实例的数据
            if (HRObjectUtils.isEmpty(activityIns)) {
                continue;
            }
            activityIds.add(activityIns.getLong("id"));
            canCommitDyList.add(item);
            // 设置提交时间
            item.set("finishdate", new Date());
        }
        // Two entries that both lack an activity instance give an empty id list, so the whole
        // submit fails before any consent call is made.
        if (HRCollUtil.isEmpty(activityIds)) {
            // 未找到协作关联的活动实例，提交失败
            String errMsg = ResManager.loadKDString("未找到协作关联的活动实例，提交失败", "ActiveHandleSubmitOp_0", "hr-hom-opplugin");
            throw new KDBizException(errMsg);
        }
        LOGGER.info("###ActiveHandle.SubmitOp.beforeExecuteOperationTransaction batchSendTextMessage activityIds:{}", activityIds);
        // 提交
        OperationResult result;
        // Suspends the surrounding transaction so the consent call runs outside it; the result is
        // also kept in the inherited operationResult.
        try (TXHandle ignored = TX.notSupported()) {
            result = operationResult = IHomToHrcsAppService.getInstance().batchConsentTask(activityIds, "");
        }
        // Checked before saving, so a failed consent leaves the finish dates unsaved and the throw
        // stops the operation.
        if (!result.isSuccess()) {
            LOGGER.error("###ActiveHandle.SubmitOp. batchConsentTask fail!, errMsg:{}", result.getAllErrorOrValidateInfo());
            String errMsg = ResManager.loadKDString("提交失败", "ActiveHandleSubmitOp_1", "hr-hom-opplugin");
            throw new KDBizException(errMsg);
        }
        // 保存数据
        HomCommonRepository.updateDynamicObjects("hom_activeinfobody", canCommitDyList.toArray(new DynamicObject[0]));

    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        DynamicObject[] dataEntities = args.getDataEntities();
        List<Long> activityIds = new ArrayList<>();
        List<DynamicObject> canCommitDyList = new ArrayList<>(dataEntities.length);
        // onbrdId activityNumber
        Map<Long, List<String>> onbrdActivityNumberMap = Maps.newHashMapWithExpectedSize(canCommitDyList.size());
        for (DynamicObject item : dataEntities) {
            DynamicObject activityIns = item.getDynamicObject("activityins");
            // 跳过没有关联活动实例的数据
            if (HRObjectUtils.isEmpty(activityIns)) {
                continue;
            }
            canCommitDyList.add(item);
            activityIds.add(activityIns.getLong("id"));
            long onbrdBillId = item.getLong("onbrdid.id");
            String activityNumber = item.getString("activity.number");
            onbrdActivityNumberMap.put(onbrdBillId, Collections.singletonList(activityNumber));
        }
        // 对第三方协作的数据进行处理
        HRPluginProxy<IActivityDomainService> hrPluginProxy = HRPlugInProxyFactory.create(null, IActivityDomainService.class, IActivityDomainService.class.getName(), null);
        // Hands the activity ids of every entry kept above to the plugin's handleTrdActivity; the
        // lambda returns null because no value is used.
        hrPluginProxy.callReplace(plugin -> {
            plugin.handleTrdActivity(activityIds);
            return null;
        });
        // 异步发送消息
        THREAD_POOL.execute(() -> IStaffUseService.getInstance().sendMsgForOnbrdActivity(onbrdActivityNumberMap), RequestContext.getOrCreate());
    }
}
