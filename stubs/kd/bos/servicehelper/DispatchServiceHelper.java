// Stand-in for the host's cross-app call; serves the activity app's consent: a processing instance becomes finished.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class DispatchServiceHelper {
    private static final String PROCESSING = "1";
    private static final String FINISHED = "2";

    @SuppressWarnings("unchecked")
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        // Serves only batchConsentTask of the hrcs app and throws for any other call, where the
        // host invokes whichever service is named.
        if (!"hrcs".equals(appId) || !"batchConsentTask".equals(methodName)) {
            throw new KDBizException(appId + "." + serviceName + "." + methodName + " is not served");
        }
        HRBaseServiceHelper helper = new HRBaseServiceHelper("hrcs_activityins");
        OperationResult result = new OperationResult();
        List<DynamicObject> instances = new ArrayList<>();
        for (Long activityInsId : (List<Long>) params[0]) {
            DynamicObject instance = helper.queryOne("taskstatus", activityInsId);
            if (instance != null && PROCESSING.equals(instance.getString("taskstatus"))) {
                instances.add(instance);
            } else {
                result.setSuccess(false);
                result.getAllErrorOrValidateInfo().add("activity instance " + activityInsId + " is missing or not processing");
            }
        }
        if (result.isSuccess()) {
            instances.forEach(instance -> instance.set("taskstatus", FINISHED));
            helper.save(instances.toArray(new DynamicObject[0]));
        }
        return result;
    }
}
