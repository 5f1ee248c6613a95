package kd.hr.hom.business.domain.service.common;

import java.util.List;
import java.util.Map;

import kd.hr.hom.common.enums.RuleEngineSceneNumberEnum;

/**
 * description: 消息发送服务
 */
public interface ISendMessageService {

    /**
     * @param msgMap <buNumber, <bizId, <"phone"/"email", receivers>>>
     * @return <bizId, 是否至少有一条消息送达>
     */
    Map<Long, Boolean> batchSendTextMessage(Map<String, Map<Long, Map<String, List<String>>>> msgMap, RuleEngineSceneNumberEnum scene);
}
