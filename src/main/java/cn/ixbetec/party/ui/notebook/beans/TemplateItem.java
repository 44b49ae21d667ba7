package cn.ixbetec.party.ui.notebook.beans;

import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;

import java.io.Serializable;

/**
 * Pairs a template with a selected flag; CoverTemplatesAdapter shows the template's thumbnail and
 * masks selected entries.
 */
public class TemplateItem implements Serializable {
    private static long serialId = 10;

    public TFOSimpleTemplate template;
    public boolean selected = false;
}
