/*
 * Collect status codes; the tests show that the notice validator accepts SUBMIT and refuses
 * FINISH.
 */
package kd.hr.hom.common.enums;

/**
 * description: 信息采集状态
 */
public enum CollectManageStatusEnum {
    SUBMIT("1"),
    FINISH("2");

    private final String status;

    CollectManageStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
