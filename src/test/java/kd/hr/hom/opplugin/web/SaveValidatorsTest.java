/*
 * Checks three save validators, one each for the onboarding guide config, the welcome letter and
 * onboarding places. Each validator runs alone through the stub operation service, and the test
 * compares the messages it returns, in the order it adds them. guide and letter build form rows
 * from a background option, a picture and a content value. Place rows come from the shared example
 * helper and, in the default-address test, also from the static in-memory store.
 */
package kd.hr.hom.opplugin.web;

import static kd.hr.hom.example.OnboardingExample.place;
import static kd.hr.hom.example.OnboardingExample.row;
import static kd.hr.hom.example.OnboardingExample.store;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hom.opplugin.web.config.OnbrdGuideConfigSaveValidator;
import kd.hr.hom.opplugin.web.config.WelcomeLetterSaveValidator;
import kd.hr.hom.opplugin.web.validate.OnbrdPlaceValidator;

class SaveValidatorsTest {

    /**
     * With no plug-in, the service runs just this validator and returns its messages in the order
     * they were added, so each assertion fixes both which checks fail and their order.
     */
    private static List<String> check(AbstractValidator validator, DynamicObject dataEntity) {
        return OperationServiceHelper.executeOperate(null, new DynamicObject[]{dataEntity}, validator).getAllErrorOrValidateInfo();
    }

    /**
     * The two options go to the abstract and main background-option fields. Pictures are set
     * separately, so a row built here has neither picture.
     */
    private static DynamicObject guide(String abstractOption, String mainOption, String content) {
        return row("hom_onbrdguideconfig", "bakimageabstract", abstractOption, "bakimagerad", mainOption, "guidecontent_tag", content);
    }

    /**
     * The picture passed may be empty or null, to show how the validator treats each case.
     */
    private static DynamicObject letter(String option, String picture, String content) {
        return row("hom_welcomeletter", "bakimagerad", option, "custompicture", picture, "welcomecontent_tag", content);
    }

    @Test
    void guideConfigSave() {
        // Option "5" on both backgrounds needs a picture for each; setting both pictures below
        // makes the row pass.
        DynamicObject guide = guide("5", "5", "指引");
        guide.set("abstractpicture", "a.png");
        guide.set("custompicture", "b.png");
        assertEquals(Collections.emptyList(), check(new OnbrdGuideConfigSaveValidator(), guide));
        // With no pictures and empty content, the three messages come in this order: abstract
        // picture, main picture, content. An empty string counts as missing content.
        assertEquals(Arrays.asList("请选择摘要自定义背景图。", "请选择自定义背景图。", "正文不能为空"),
            check(new OnbrdGuideConfigSaveValidator(), guide("5", "5", "")));
        // Option "1" for the abstract and no main option need no pictures at all.
        assertEquals(Collections.emptyList(), check(new OnbrdGuideConfigSaveValidator(), guide("1", null, "指引")));
    }

    @Test
    void welcomeLetterSave() {
        assertEquals(Collections.emptyList(), check(new WelcomeLetterSaveValidator(), letter("5", "w.png", "欢迎")));
        // A null option gives the general background message instead of the custom-picture one,
        // followed by the content message.
        assertEquals(Arrays.asList("请选择背景图", "正文不能为空"), check(new WelcomeLetterSaveValidator(), letter(null, null, null)));
        // With option "5", an empty picture name counts as missing.
        assertEquals(Collections.singletonList("请选择自定义背景图。"), check(new WelcomeLetterSaveValidator(), letter("5", "", "欢迎")));
        // With option "2", the empty picture is not checked.
        assertEquals(Collections.emptyList(), check(new WelcomeLetterSaveValidator(), letter("2", "", "欢迎")));
    }

    @Test
    void placeSave() {
        // A place row as the example helper builds it, with 0 as its second argument, passes all
        // checks.
        assertEquals(Collections.emptyList(), check(new OnbrdPlaceValidator(), place(901L, 0L, 91L)));
    }

    @Test
    void placeCoordinatesOnlyForMasterZeroWithGpsOn() {
        // The coordinate checks need masterid 0 and GPS info turned on; the steps below change one
        // condition at a time.
        DynamicObject place = place(902L, 0L, 92L);
        // A zero longitude is reported the same as a missing one, alongside the null latitude and
        // radius.
        place.set("longitude", BigDecimal.ZERO);
        place.set("latitude", null);
        place.set("effectradius", null);
        assertEquals(Arrays.asList("坐标经度不能为空。", "坐标纬度不能为空。", "“有效半径（米）”不能为空。"), check(new OnbrdPlaceValidator(), place));
        // A masterid equal to the row's own id, 902, skips the coordinate checks entirely.
        place.set("masterid", 902L);
        assertEquals(Collections.emptyList(), check(new OnbrdPlaceValidator(), place));
        place.set("masterid", 0L);
        // Back at masterid 0 but with GPS info off, the checks are skipped as well.
        place.set("issetgpsinfo", false);
        assertEquals(Collections.emptyList(), check(new OnbrdPlaceValidator(), place));
    }

    @Test
    void placeOneDefaultAddressPerCity() {
        // Place 903 is stored first, so the validator can find an existing default for the shared
        // third argument, 93.
        store(place(903L, 0L, 93L));
        // A row with the stored row's own id finds no conflict, so a place does not clash with
        // itself.
        assertEquals(Collections.emptyList(), check(new OnbrdPlaceValidator(), place(903L, 0L, 93L)));
        // A different id, 904, with the same third argument is refused with the
        // one-default-per-city message.
        assertEquals(Collections.singletonList("该城市已有默认地址，请先修改原数据为非默认地址。"), check(new OnbrdPlaceValidator(), place(904L, 0L, 93L)));
    }
}
