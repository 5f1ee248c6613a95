/*
 * Checks each onboarding guide config entity in the save batch and adds an error message for every
 * rule it fails, so one entity can collect up to three errors. Two rules demand a picture only
 * when the selector paired with it holds "5". The third always demands non-empty guide content.
 */
package kd.hr.hom.opplugin.web.config;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

public class OnbrdGuideConfigSaveValidator extends AbstractValidator {

	/**
	 * Selector value that makes the paired picture field mandatory in both background checks.
	 */
	private static final String CUSTOM_BACKGROUND = "5";
	private static final String GUIDECONTENT = "guidecontent_tag";
	private static final String CUSTOMPICTURE = "custompicture";
	private static final String BAKIMAGERAD="bakimagerad";



	@Override
	public void validate() {
		ExtendedDataEntity[] dataEntities = this.getDataEntities();
		for (ExtendedDataEntity dataEntity : dataEntities) {
			DynamicObject dataEntityDy = dataEntity.getDataEntity();
			String bakImageAbstract = dataEntityDy.getString("bakimageabstract");
			String abstractPicture = dataEntityDy.getString("abstractpicture");
			// The abstract picture is required only when bakimageabstract is exactly "5"; any
			// other value, including empty, skips this check.
			if (CUSTOM_BACKGROUND.equals(bakImageAbstract) && StringUtils.isEmpty(abstractPicture)) {
				this.addErrorMessage(dataEntity,ResManager.loadKDString("请选择摘要自定义背景图。", "OnbrdGuideConfigSaveValidator_0", "hr-hom-opplugin"));
			}
			String bakImageRad = dataEntityDy.getString(BAKIMAGERAD);
			String customPicture = dataEntityDy.getString(CUSTOMPICTURE);
			// The same rule as the abstract check, applied to the main background selector and
			// custompicture.
			if (CUSTOM_BACKGROUND.equals(bakImageRad) && StringUtils.isEmpty(customPicture)) {
				this.addErrorMessage(dataEntity,ResManager.loadKDString("请选择自定义背景图。", "OnbrdGuideConfigSaveValidator_1", "hr-hom-opplugin"));
			}
			// Runs whatever the background choices were.
			if(StringUtils.isEmpty(dataEntityDy.getString(GUIDECONTENT))) {
				this.addErrorMessage(dataEntity,ResManager.loadKDString("正文不能为空","OnbrdGuideConfigSaveValidator_2", "hr-hom-opplugin"));
			}
		}
	}
}
