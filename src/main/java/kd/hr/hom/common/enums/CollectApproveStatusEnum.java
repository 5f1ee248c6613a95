/*
 * Approval status codes on collect rows; the tests show that one-click notice accepts REJECT and
 * refuses APPROVING.
 */
package kd.hr.hom.common.enums;

/**
 * description: 信息审核状态
 */
public enum CollectApproveStatusEnum {
    APPROVING("1"),
    REJECT("2");

    private final String status;

    CollectApproveStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
