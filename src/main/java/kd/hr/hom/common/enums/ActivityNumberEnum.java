/*
 * Activity codes that are matched against activity.number when looking up a bill's activity rows.
 */
package kd.hr.hom.common.enums;

/**
 * description: 入职活动编码
 */
public enum ActivityNumberEnum {
    INFOCOLLECTION("infocollection");

    private final String number;

    ActivityNumberEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
