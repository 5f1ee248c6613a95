/*
 * Holds one instance of each service implementation, keyed by its interface, and hands it out by
 * class; each interface's getInstance delegates here. The map is filled once in the static block
 * and only read afterwards. Every caller therefore shares the same instance, and the shown
 * implementations hold only static helpers.
 */
package kd.hr.hom.business.domain.service;

import java.util.HashMap;
import java.util.Map;

import kd.hr.hom.business.application.hrcs.IHomToHrcsAppService;
import kd.hr.hom.business.application.impl.hrcs.HomToHrcsAppServiceImpl;
import kd.hr.hom.business.application.impl.staff.StaffUseServiceImpl;
import kd.hr.hom.business.application.staff.IStaffUseService;
import kd.hr.hom.business.domain.service.activity.IActivityDomainService;
import kd.hr.hom.business.domain.service.collect.ICollectService;
import kd.hr.hom.business.domain.service.common.ISendMessageService;
import kd.hr.hom.business.domain.service.hcf.IHcfDataDomainService;
import kd.hr.hom.business.domain.service.impl.activity.ActivityDomainServiceImpl;
import kd.hr.hom.business.domain.service.impl.collect.CollectServiceImpl;
import kd.hr.hom.business.domain.service.impl.common.SendMessageServiceImpl;
import kd.hr.hom.business.domain.service.impl.hcf.HcfDataDomainServiceImpl;
import kd.hr.hom.business.domain.service.impl.onbrd.OnbrdBillDomainServiceImpl;
import kd.hr.hom.business.domain.service.onbrd.IOnbrdBillDomainService;

/**
 * description: 服务实现的注册表
 */
public class ServiceFactory {

    /**
     * A lookup with a class not put in the static block returns null, since HashMap.get gives null
     * and Class.cast lets null through.
     */
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(IOnbrdBillDomainService.class, new OnbrdBillDomainServiceImpl());
        SERVICES.put(IHcfDataDomainService.class, new HcfDataDomainServiceImpl());
        SERVICES.put(ICollectService.class, new CollectServiceImpl());
        SERVICES.put(IActivityDomainService.class, new ActivityDomainServiceImpl());
        SERVICES.put(ISendMessageService.class, new SendMessageServiceImpl());
        SERVICES.put(IHomToHrcsAppService.class, new HomToHrcsAppServiceImpl());
        SERVICES.put(IStaffUseService.class, new StaffUseServiceImpl());
    }

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(SERVICES.get(serviceClass));
    }
}
