package kd.hr.hom.common.enums;

/**
 * description: 入职状态，toString() 即入职单 enrollstatus 的值
 */
public enum OnbrdStatusEnum {
    HAS_ONBRD,
    BREAK_UP
}
