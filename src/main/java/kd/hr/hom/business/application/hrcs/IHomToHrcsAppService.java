/*
 * Locates the registered service that forwards batch consent requests for collaboration activity
 * instances, through ServiceFactory.
 */
package kd.hr.hom.business.application.hrcs;

import java.util.List;

import kd.bos.entity.operate.result.OperationResult;
import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * description: 调用协作活动应用
 */
public interface IHomToHrcsAppService {

    static IHomToHrcsAppService getInstance() {
        return ServiceFactory.getService(IHomToHrcsAppService.class);
    }

    OperationResult batchConsentTask(List<Long> activityInsIds, String opinion);
}
