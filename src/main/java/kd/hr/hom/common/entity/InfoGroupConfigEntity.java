/*
 * Holds the single approval flag copied from a config snapshot; a new instance starts at false.
 */
package kd.hr.hom.common.entity;

/**
 * description: 信息采集配置快照中提交流程所需的设置
 */
public class InfoGroupConfigEntity {
    private boolean needApprove;

    public boolean isNeedApprove() {
        return needApprove;
    }

    public void setNeedApprove(boolean needApprove) {
        this.needApprove = needApprove;
    }
}
