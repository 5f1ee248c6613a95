/*
 * Tells whether a bill's enrollment has ended, by reading its enrollstatus and comparing it with
 * enum names.
 */
package kd.hr.hom.business.domain.service.impl.onbrd;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.business.domain.service.onbrd.IOnbrdBillDomainService;
import kd.hr.hom.common.enums.OnbrdStatusEnum;

public class OnbrdBillDomainServiceImpl implements IOnbrdBillDomainService {

    private static final HRBaseServiceHelper ONBRD_HELPER = new HRBaseServiceHelper("hom_onbrdinfo");

    @Override
    public boolean isCanOperate(long onbrdId) {
        String enrollStatus = ONBRD_HELPER.queryOne("enrollstatus", onbrdId).getString("enrollstatus");
        // These constants' toString is their name, so the match is on "HAS_ONBRD" or "BREAK_UP";
        // "WAIT_ONBRD" or a null status gives false.
        return OnbrdStatusEnum.HAS_ONBRD.toString().equals(enrollStatus) || OnbrdStatusEnum.BREAK_UP.toString().equals(enrollStatus);
    }
}
