package cn.ixbetec.open.ui.edittext;

/**
 * 横版编辑类
 */
public class EditTextLandActivity extends EditTextActivity{

}
