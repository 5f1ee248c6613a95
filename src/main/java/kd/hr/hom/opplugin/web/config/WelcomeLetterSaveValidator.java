/*
 * Checks each welcome letter entity being saved and adds an error per failed rule. It requires a
 * background selection, a custom picture when that selection is "5", and non-empty welcome
 * content. All three checks run for every entity.
 */
package kd.hr.hom.opplugin.web.config;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

public class WelcomeLetterSaveValidator extends AbstractValidator {

	private static final String CUSTOM_BACKGROUND = "5";
	private static final String WELCOMECONTENT = "welcomecontent_tag";
	private static final String CUSTOMPICTURE = "custompicture";
	private static final String BAKIMAGERAD="bakimagerad";



	@Override
	public void validate() {
		ExtendedDataEntity[] dataEntities = this.getDataEntities();
		for (ExtendedDataEntity dataEntity : dataEntities) {
			DynamicObject dataEntityDy = dataEntity.getDataEntity();
			String bakImageRad = dataEntityDy.getString(BAKIMAGERAD);
			// If no background is selected, this error is added. The custom-picture check below
			// then cannot fire, because "5".equals of an empty or null value is false.
			if (StringUtils.isEmpty(bakImageRad)) {
				this.addErrorMessage(dataEntity,ResManager.loadKDString("请选择背景图", "WelcomeLetterSaveValidator_0", "hr-hom-opplugin"));
			}

			String customPicture = dataEntityDy.getString(CUSTOMPICTURE);
			if (CUSTOM_BACKGROUND.equals(bakImageRad) && StringUtils.isEmpty(customPicture)) {
				this.addErrorMessage(dataEntity,ResManager.loadKDString("请选择自定义背景图。", "WelcomeLetterSaveValidator_1", "hr-hom-opplugin"));
			}

			// Content is checked regardless of the background outcome.
			if(StringUtils.isEmpty(dataEntityDy.getString(WELCOMECONTENT))) {
				this.addErrorMessage(dataEntity,ResManager.loadKDString("正文不能为空","WelcomeLetterSaveValidator_2", "hr-hom-opplugin"));
			}
		}
	}
}
