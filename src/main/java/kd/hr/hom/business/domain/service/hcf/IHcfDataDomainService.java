/*
 * Locates the registered service that refreshes a bill's phone and email from its candidate
 * record.
 */
package kd.hr.hom.business.domain.service.hcf;

import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * description: 候选人档案数据服务
 */
public interface IHcfDataDomainService {

    static IHcfDataDomainService getInstance() {
        return ServiceFactory.getService(IHcfDataDomainService.class);
    }

    void syncDataFormHcfToHom(long onbrdId);
}
