// Stand-in for the host's operation result: success and the messages gathered.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

public class OperationResult {
    private boolean success = true;
    private final List<String> allErrorOrValidateInfo = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getAllErrorOrValidateInfo() {
        return allErrorOrValidateInfo;
    }

    @Override
    public String toString() {
        return "success=" + success + ", messages=" + allErrorOrValidateInfo;
    }
}
