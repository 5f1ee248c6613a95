/*
 * Task status codes stored as strings on activity instances; the example's instances start as
 * PROCESSING.
 */
package kd.hr.hom.common.enums;

/**
 * description: 活动实例任务状态
 */
public enum ActivityStatusEnum {
    PROCESSING("1");

    private final String value;

    ActivityStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
