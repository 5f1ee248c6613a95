/*
 * Copies the current phone and email from a bill's candidate record onto the bill, then saves the
 * bill.
 */
package kd.hr.hom.business.domain.service.impl.hcf;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.business.domain.repository.common.HomCommonRepository;
import kd.hr.hom.business.domain.service.hcf.IHcfDataDomainService;

public class HcfDataDomainServiceImpl implements IHcfDataDomainService {

    private static final Log LOGGER = LogFactory.getLog(HcfDataDomainServiceImpl.class);
    private static final HRBaseServiceHelper ONBRD_HELPER = new HRBaseServiceHelper("hom_onbrdinfo");
    private static final HRBaseServiceHelper CANDIDATE_HELPER = new HRBaseServiceHelper("hcf_candidate");

    @Override
    public void syncDataFormHcfToHom(long onbrdId) {
        DynamicObject onbrdBill = ONBRD_HELPER.queryOne("candidate,phone,peremail", onbrdId);
        // 候选人档案中当前的联系方式
        DynamicObject candidate = CANDIDATE_HELPER.queryOne("phone,peremail", onbrdBill.getLong("candidate.id"));
        // Values are copied without checks, so blank candidate fields blank the bill's fields too.
        onbrdBill.set("phone", candidate.getString("phone"));
        onbrdBill.set("peremail", candidate.getString("peremail"));
        LOGGER.info("###HcfDataDomainService.syncDataFormHcfToHom onbrdId:{}", onbrdId);
        HomCommonRepository.updateDynamicObject("hom_onbrdinfo", onbrdBill);
    }
}
