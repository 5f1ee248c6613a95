/*
 * Message scenes, each with a default Chinese text and a resource id. getMessage asks ResManager
 * for the localized text under "hr-hom-common" on every call.
 */
package kd.hr.hom.common.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * description: 消息场景及其提醒内容
 */
public enum RuleEngineSceneNumberEnum {
    COLLECT_NOTICE_MESSAGE("您的入职资料尚未提交，请尽快完善并提交。", "RuleEngineSceneNumberEnum_0");

    private final String message;
    private final String resourceId;

    RuleEngineSceneNumberEnum(String message, String resourceId) {
        this.message = message;
        this.resourceId = resourceId;
    }

    public String getMessage() {
        return ResManager.loadKDString(message, resourceId, "hr-hom-common");
    }
}
