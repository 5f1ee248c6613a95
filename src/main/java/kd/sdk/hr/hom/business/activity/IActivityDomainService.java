/*
 * Receives a list of activity ids to handle in one call.
 */
package kd.sdk.hr.hom.business.activity;

import java.util.List;

/**
 * description: 第三方协作活动的扩展点，由第三方实现
 */
public interface IActivityDomainService {

    void handleTrdActivity(List<Long> activityIds);
}
