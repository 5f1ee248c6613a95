/*
 * Forwards a batch consent to the remote IActivityInsService through DispatchServiceHelper,
 * passing ids and opinion unchanged and casting the reply to OperationResult.
 */
package kd.hr.hom.business.application.impl.hrcs;

import java.util.List;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.hr.hom.business.application.hrcs.IHomToHrcsAppService;

public class HomToHrcsAppServiceImpl implements IHomToHrcsAppService {

    @Override
    public OperationResult batchConsentTask(List<Long> activityInsIds, String opinion) {
        return (OperationResult) DispatchServiceHelper.invokeBizService("hrmp", "hrcs", "IActivityInsService", "batchConsentTask", activityInsIds, opinion);
    }
}
