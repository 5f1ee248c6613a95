/*
 * Locates the registered service that texts onboarding staff; the map is keyed by bill id, holding
 * the activity numbers to report.
 */
package kd.hr.hom.business.application.staff;

import java.util.List;
import java.util.Map;

import kd.hr.hom.business.domain.service.ServiceFactory;

/**
 * description: 入职人员消息服务
 */
public interface IStaffUseService {

    static IStaffUseService getInstance() {
        return ServiceFactory.getService(IStaffUseService.class);
    }

    void sendMsgForOnbrdActivity(Map<Long, List<String>> onbrdActivityNumberMap);
}
