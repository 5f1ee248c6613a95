// Stand-in for the host's operation service: runs a plug-in's events and the validators on rows, as the host does.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.exception.KDBizException;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

public class OperationServiceHelper {
    /**
     * Takes the plug-in directly, where the host's call takes an operation key and an entity name
     * and finds the plug-ins registered for them.
     */
    public static OperationResult executeOperate(HRDataBaseOp plugIn, DynamicObject[] dataEntities, AbstractValidator... validators) {
        OperationResult result = new OperationResult();
        List<AbstractValidator> allValidators = new ArrayList<>();
        if (plugIn != null) {
            plugIn.onPreparePropertys(new PreparePropertysEventArgs());
            AddValidatorsEventArgs args = new AddValidatorsEventArgs();
            plugIn.onAddValidators(args);
            allValidators.addAll(args.getValidators());
        }
        allValidators.addAll(Arrays.asList(validators));
        ExtendedDataEntity[] rows = Arrays.stream(dataEntities).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        Set<ExtendedDataEntity> failedRows = new HashSet<>();
        for (AbstractValidator validator : allValidators) {
            validator.setDataEntities(rows);
            validator.validate();
            validator.getErrors().forEach((row, messages) -> {
                failedRows.add(row);
                result.setSuccess(false);
                result.getAllErrorOrValidateInfo().addAll(messages);
            });
        }
        DynamicObject[] passedRows = Arrays.stream(rows).filter(row -> !failedRows.contains(row))
                .map(ExtendedDataEntity::getDataEntity).toArray(DynamicObject[]::new);
        if (plugIn == null || passedRows.length == 0) {
            return result;
        }
        try {
            plugIn.beginOperationTransaction(new BeginOperationTransactionArgs(passedRows));
            plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(passedRows));
        } catch (KDBizException e) {
            result.setSuccess(false);
            result.getAllErrorOrValidateInfo().add(e.getMessage());
        }
        return result;
    }
}
