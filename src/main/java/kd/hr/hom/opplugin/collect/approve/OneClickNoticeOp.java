/*
 * Sends a one-click collection reminder for collect records whose template result is "1". Inside
 * the operation transaction it groups each record's onboarding phone and email by organisation
 * number and onboarding id. It then calls the send-message service outside the transaction, and
 * throws if no record qualified or if any send reported false. Only when no send reports false
 * does it write sendtext on the qualifying records and save them. Records with another template
 * result are skipped and left unchanged.
 */
package kd.hr.hom.opplugin.collect.approve;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.hr.hom.business.domain.repository.common.HomCommonRepository;
import kd.hr.hom.business.domain.service.ServiceFactory;
import kd.hr.hom.business.domain.service.common.ISendMessageService;
import kd.hr.hom.common.enums.RuleEngineSceneNumberEnum;
import kd.hr.hom.opplugin.validate.approve.OneClickNoticeValidator;

/**
 * description: 审核页面--一键提醒-操作插件
 *
 */
public class OneClickNoticeOp extends HRDataBaseOp {
    private static final Log LOGGER = LogFactory.getLog(OneClickNoticeOp.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        args.getFieldKeys().add("templateresult");
        args.getFieldKeys().add("onboard");
        args.getFieldKeys().add("sendtext");
        args.getFieldKeys().add("approvestatus");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new OneClickNoticeValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        DynamicObject[] dataEntities = args.getDataEntities();
        // <buNumber,<bizId, <type, List<type>>>>
        Map<String, Map<Long, Map<String, List<String>>>> listMap = Maps.newHashMapWithExpectedSize(dataEntities.length);
        List<DynamicObject> canNoticeList = new ArrayList<>(dataEntities.length);
        List<Long> onboardIds = new ArrayList<>(dataEntities.length);
        for (DynamicObject dynamicObject : dataEntities) {
            // Only template result "1" qualifies; every other record is neither sent nor saved.
            if (!"1".equals(dynamicObject.getString("templateresult"))) {
                continue;
            }

            // 组织编码
            String buNumber = dynamicObject.getString("onboard.org.number");
            // 入职档案单据id
            Long bizId = dynamicObject.getLong("onboard.id");
            // 手机
            List<String> phoneList = new ArrayList<>();
            // 邮箱
            List<String> emailList = new ArrayList<>();
            String phone = dynamicObject.getString("onboard.phone");
            phoneList.add(phone);
            String email = dynamicObject.getString("onboard.peremail");
            emailList.add(email);

            // Reuses the inner map for an organisation already seen, so records of one
            // organisation are grouped together; a repeated onboarding id overwrites its earlier
            // contact lists.
            Map<Long, Map<String, List<String>>> longListMap = listMap.get(buNumber);
            Map<String, List<String>> targetMap = new HashMap<>();
            if (longListMap == null) {
                longListMap = new HashMap<>();
            }
            targetMap.put("phone", phoneList);
            targetMap.put("email", emailList);
            longListMap.put(bizId, targetMap);
            listMap.put(buNumber, longListMap);
            canNoticeList.add(dynamicObject);
            onboardIds.add(bizId);
        }
        // Empty when no record has template result "1", so the operation fails without calling the
        // service.
        if (HRMapUtils.isEmpty(listMap)) {
            LOGGER.info("###OneClickNoticeOp.beginOperationTransaction listMap is empty");
            throw new KDBizException(ResManager.loadKDString("提醒失败", "OneClickNoticeOp_0", "hr-hom-opplugin"));
        }
        LOGGER.info("###OneClickNoticeOp.beforeExecuteOperationTransaction batchSendTextMessage param:{}", onboardIds);
        Map<Long, Boolean> result;
        // Suspends the surrounding transaction for the send; the returned map is read by
        // onboarding id below.
        try (TXHandle ignored = TX.notSupported()) {
            result = ServiceFactory.getService(ISendMessageService.class).batchSendTextMessage(listMap, RuleEngineSceneNumberEnum.COLLECT_NOTICE_MESSAGE);
        }
        LOGGER.info("###OneClickNoticeOp.beforeExecuteOperationTransaction batchSendTextMessage result:{}", result);
        // A single false fails the whole batch before anything is saved.
        if (result.containsValue(Boolean.FALSE)) {
            throw new KDBizException(ResManager.loadKDString("提醒失败", "OneClickNoticeOp_0", "hr-hom-opplugin"));
        }
        for (DynamicObject item : canNoticeList) {
            // At this point no value in the result is false, so a record gets "1" when its
            // onboarding id maps to true and "0" when the result lacks that id.
            item.set("sendtext", "1".equals(item.getString("templateresult")) && Boolean.TRUE.equals(result.get(item.getLong("onboard.id"))) ? "1" : "0");
        }
        // 保存数据
        HomCommonRepository.updateDynamicObjects("hom_collect", canNoticeList.toArray(new DynamicObject[0]));
    }
}
