/*
 * Locates the registered service that consents, in one batch, to the activity instances of given
 * bills for one activity type.
 */
package kd.hr.hom.business.domain.service.activity;

import java.util.List;

import kd.bos.entity.operate.result.OperationResult;
import kd.hr.hom.business.domain.service.ServiceFactory;
import kd.hr.hom.common.enums.ActivityNumberEnum;

/**
 * description: 入职活动领域服务
 */
public interface IActivityDomainService {

    static IActivityDomainService getInstance() {
        return ServiceFactory.getService(IActivityDomainService.class);
    }

    OperationResult batchConsentTask(List<Long> onbrdIds, ActivityNumberEnum activityNumber);
}
