/*
 * Callbacks SlideMenu invokes when its menu opens or closes.
 */
package cn.galvibex.hec.widget.slidmenu;

/**
 * @ClassName: SlideMenuStateLinstener
 */
public interface SlideMenuStateLinstener {

    void onMenuOpen();

    void onMenuClose();

}
