/*
 * Locates the registered service that reports whether a bill's onboarding has ended.
 */
package kd.hr.hom.business.domain.service.onbrd;

import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * description: 入职单领域服务
 */
public interface IOnbrdBillDomainService {

    static IOnbrdBillDomainService getInstance() {
        return ServiceFactory.getService(IOnbrdBillDomainService.class);
    }

    /**
     * @return true 当入职单的入职状态为已入职或入职终止，即入职流程已结束
     */
    boolean isCanOperate(long onbrdId);
}
