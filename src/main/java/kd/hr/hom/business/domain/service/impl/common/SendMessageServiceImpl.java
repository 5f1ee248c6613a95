/*
 * Sends the scene's text to every receiver of every business id, and reports for each id whether
 * any send succeeded.
 */
package kd.hr.hom.business.domain.service.impl.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.message.MessageServiceHelper;
import kd.hr.hom.business.domain.service.common.ISendMessageService;
import kd.hr.hom.common.enums.RuleEngineSceneNumberEnum;

public class SendMessageServiceImpl implements ISendMessageService {

    @Override
    public Map<Long, Boolean> batchSendTextMessage(Map<String, Map<Long, Map<String, List<String>>>> msgMap, RuleEngineSceneNumberEnum scene) {
        Map<Long, Boolean> result = new HashMap<>();
        String message = scene.getMessage();
        // The outer key only groups entries; if one id appears under two keys, the outcome seen
        // later replaces the earlier one. An id with no receivers maps to false.
        msgMap.values().forEach(bizMap -> bizMap.forEach((bizId, receiverMap) -> {
            boolean isReached = false;
            for (Map.Entry<String, List<String>> receivers : receiverMap.entrySet()) {
                for (String receiver : receivers.getValue()) {
                    // send is evaluated before the ||, so every receiver is still tried after one
                    // has succeeded; with the operands swapped, short-circuiting would skip the
                    // remaining sends.
                    isReached = MessageServiceHelper.send(receivers.getKey(), receiver, message) || isReached;
                }
            }
            result.put(bizId, isReached);
        }));
        return result;
    }
}
