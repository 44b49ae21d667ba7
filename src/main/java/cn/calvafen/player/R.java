package cn.calvafen.player;

public final class R {
    public static final class attr {
        public static final int vpFullScreenGestureViewLayoutRes=2130903515;
        public static final int vpVideoControllerViewLayoutRes=2130903516;
        public static final int vpVideoErrorViewLayoutRes=2130903517;
        /**layout*/
        public static final int vpVideoHeaderViewLayoutRes=2130903518;
        /**layout*/
        public static final int vpVideoThumbViewLayoutRes=2130903519;
    }
    public static final class color {
        public static final int vp_bottom_controller_text_color=2131034376;
        /**error text color*/
        public static final int vp_error_text_color=2131034377;
        /**fullscreen，全屏属性进度条背景色*/
        public static final int vp_fullscreen_att_progress_color=2131034378;
        /**fullscreen，全屏属性进度条颜色*/
        public static final int vp_fullscreen_att_seekbar_color=2131034379;
        /**fullscreen，全屏属性进度条颜色*/
        public static final int vp_fullscreen_att_seekbar_progress_color=2131034380;
        /**fullscreen，全屏下进度条文本颜色*/
        public static final int vp_fullscreen_seek_current_text_color=2131034381;
        /**fullscreen，全屏下进度条文本颜色*/
        public static final int vp_fullscreen_seek_total_text_color=2131034382;
        /**底部进度条背景色*/
        public static final int vp_seek_background_color=2131034383;
        /**底部进度条缓存颜色*/
        public static final int vp_seek_buffering_color=2131034384;
        /**底部进度条播放进度颜色*/
        public static final int vp_seek_progress_color=2131034385;
        /**底部进度条thumb的颜色*/
        public static final int vp_seek_thumb_normal_color=2131034386;
        /**底部进度条thumb按下的颜色*/
        public static final int vp_seek_thumb_press_color=2131034387;
        /**video title text color*/
        public static final int vp_video_title_color=2131034388;
    }
    public static final class dimen {
        /**底部控制条高度*/
        public static final int vp_bottom_controller_height=2131099880;
        /**底部padding**/
        public static final int vp_bottom_padding=2131099881;
        /**底部进度条高度*/
        public static final int vp_bottom_progress_bar_height=2131099882;
        /**error text margin*/
        public static final int vp_error_margin=2131099883;
        /**error text padding horizontal*/
        public static final int vp_error_padding_horizontal=2131099884;
        /**error text padding vertical*/
        public static final int vp_error_padding_vertical=2131099885;
        /**error text round radius*/
        public static final int vp_error_radius=2131099886;
        /**error text text size*/
        public static final int vp_error_text_size=2131099887;
        /**fullscreen，lock icon边距*/
        public static final int vp_fullscreen_lock_margin=2131099888;
        /**fullscreen，seekbar边距*/
        public static final int vp_fullscreen_seek_bar_margin=2131099889;
        /**fullscreen，滑动进度img距离下边尺寸*/
        public static final int vp_fullscreen_seek_icon_margin_bottom=2131099890;
        /**fullscreen，滑动进度img距离上边尺寸*/
        public static final int vp_fullscreen_seek_icon_margin_top=2131099891;
        /**fullscreen，滑动进度时间文本大小*/
        public static final int vp_fullscreen_seek_text_size=2131099892;
        /**fullscreen，滑动进度View宽度*/
        public static final int vp_fullscreen_seek_view_width=2131099893;
        /**fullscreen，音量View边距*/
        public static final int vp_fullscreen_volume_margin=2131099894;
        /**fullscreen，底部padding**/
        public static final int vp_fullscreen_volume_padding_bottom=2131099895;
        /**fullscreen，顶部padding**/
        public static final int vp_fullscreen_volume_padding_top=2131099896;
        /**fullscreen，进度条宽度*/
        public static final int vp_fullscreen_volume_progress_width=2131099897;
        /**fullscreen，音量View宽度*/
        public static final int vp_fullscreen_volume_width=2131099898;
        /**底部进度条高度*/
        public static final int vp_seek_height=2131099899;
        /***底部进度条左右边距*/
        public static final int vp_seek_padding_horizontal=2131099900;
        /***底部进度条上下边距*/
        public static final int vp_seek_padding_vertical=2131099901;
        /**底部进度条圆角半径*/
        public static final int vp_seek_radius=2131099902;
        /**底部进度条thumb尺寸*/
        public static final int vp_seek_thumb_size=2131099903;
        /**small window back img margin*/
        public static final int vp_small_window_back_margin=2131099904;
        /**small window back size*/
        public static final int vp_small_window_back_size=2131099905;
        /**header view height*/
        public static final int vp_video_header_view_height=2131099906;
        /**header view padding*/
        public static final int vp_video_header_view_padding=2131099907;
        /**video play button size*/
        public static final int vp_video_play_button_size=2131099908;
        /**video title text size*/
        public static final int vp_video_title_text_size=2131099909;
    }
    public static final class drawable {
        /**底部背景**/
        public static final int vp_bottom_controller_bg=2131165695;
        /**底部进度条进度设置*/
        public static final int vp_bottom_controller_seek_progress_drawable=2131165696;
        /**底部进度条thumb*/
        public static final int vp_bottom_controller_seek_thumb=2131165697;
        /**errortext bg*/
        public static final int vp_error_text_bg=2131165698;
        /**fullscreen attr progressbar bg **/
        public static final int vp_fullscreen_attr_progress_bg=2131165699;
        /**fullscreen attr seekbar progress **/
        public static final int vp_fullscreen_attr_progress_vertical=2131165700;
        /**fullscreen back **/
        public static final int vp_fullscreen_back=2131165701;
        /**fullscreen brightness **/
        public static final int vp_ic_brightness=2131165702;
        /***fullscreen 快退*/
        public static final int vp_ic_fast_back=2131165703;
        /***fullscreen 快进*/
        public static final int vp_ic_fast_forward=2131165704;
        /***播放器全屏btn*/
        public static final int vp_ic_fullscreen=2131165705;
        /***全屏返回btn normal and pressed*/
        public static final int vp_ic_fullscreen_back_normal=2131165706;
        public static final int vp_ic_fullscreen_back_pressed=2131165707;
        /***fullscreen，锁定*/
        public static final int vp_ic_fullscreen_lock=2131165708;
        /**解除锁定**/
        public static final int vp_ic_fullscreen_unlocked=2131165709;
        /**缓冲进度条**/
        public static final int vp_ic_loading=2131165710;
        /**缩小窗口**/
        public static final int vp_ic_minimize=2131165711;
        /**暂停 normal and pressed**/
        public static final int vp_ic_pause_normal=2131165712;
        public static final int vp_ic_pause_pressed=2131165713;
        /**播放 normal and pressed**/
        public static final int vp_ic_play_normal=2131165714;
        public static final int vp_ic_play_pressed=2131165715;
        /**播放完毕 normal and pressed**/
        public static final int vp_ic_replay_normal=2131165716;
        public static final int vp_ic_replay_pressed=2131165717;
        /**small window back bg**/
        public static final int vp_ic_small_window_back_normal=2131165718;
        public static final int vp_ic_small_window_back_pressed=2131165719;
        /**volume**/
        public static final int vp_ic_volume=2131165720;
        /**缓冲进度条**/
        public static final int vp_loading_selector=2131165721;
        /***暂停按钮*/
        public static final int vp_pause_selector=2131165722;
        /***播放按钮*/
        public static final int vp_play_selector=2131165723;
        /***replay按钮*/
        public static final int vp_replay_selector=2131165724;
        /***底部进度条thumb normal*/
        public static final int vp_seek_thumb_normal=2131165725;
        /**底部进度条thumb pressed*/
        public static final int vp_seek_thumb_pressed=2131165726;
        /**small window back selector**/
        public static final int vp_small_window_back_selector=2131165727;
        /**header view bg**/
        public static final int vp_video_header_view_bg=2131165728;
    }
    public static final class id {
        /**fullscreen locked**/
        public static final int vp_fullscreen_lock=2131231397;
        /**小窗口Id*/
        public static final int vp_small_window_view_id=2131231399;
        /**底部控制条控件**/
        public static final int vp_video_bottom_controller_view=2131231401;
        public static final int vp_video_bottom_progress=2131231402;
        /**全屏下，亮度布局**/
        public static final int vp_video_brightness=2131231403;
        public static final int vp_video_brightness_icon=2131231404;
        public static final int vp_video_brightness_progressbar=2131231405;
        public static final int vp_video_change_progress_bar=2131231406;
        public static final int vp_video_change_progress_current=2131231407;
        public static final int vp_video_change_progress_icon=2131231408;
        public static final int vp_video_change_progress_total=2131231409;
        public static final int vp_video_change_progress_view=2131231410;
        public static final int vp_video_fullScreen_back=2131231411;
        /**全屏按钮**/
        public static final int vp_video_fullscreen=2131231412;
        /**loading**/
        public static final int vp_video_loading=2131231413;
        /**播放按钮**/
        public static final int vp_video_play=2131231414;
        /**播放时间**/
        public static final int vp_video_play_time=2131231415;
        /***底部进度条*/
        public static final int vp_video_seek_progress=2131231416;
        public static final int vp_video_small_window_back=2131231417;
        /**播放器surface容器*/
        public static final int vp_video_surface_container=2131231418;
        public static final int vp_video_title=2131231419;
        public static final int vp_video_total_time=2131231420;
        /**全屏下，音量布局**/
        public static final int vp_video_volume=2131231421;
        public static final int vp_video_volume_icon=2131231422;
        public static final int vp_video_volume_progressbar=2131231423;
    }
    public static final class layout {
        /**vp_fullscreen_gesture_view**/
        public static final int vp_fullscreen_gesture_view=2131362012;
        /**vp_bottom_controller_layout**/
        public static final int vp_layout_bottom_controller=2131362013;
        /**vp_play_error_layout**/
        public static final int vp_layout_play_error=2131362014;
        /**vp_video_header_layout**/
        public static final int vp_layout_video_header=2131362015;
        /**VideoPlayerView_layout**/
        public static final int vp_layout_videoplayer=2131362016;
    }
    public static final class string {
        /**点击重试*/
        public static final int vp_click_retry=2131624372;
        /**播放失败*/
        public static final int vp_load_failed=2131624373;
        /**无网络*/
        public static final int vp_no_network=2131624374;
        /**无播放地址*/
        public static final int vp_no_url=2131624375;
        /**默认时间**/
        public static final int vp_time_0=2131624376;
    }
    public static final class styleable {
        /**
        *  <p>Attributes of VideoPlayerView.
        * @attr ref cn.calvafen.player.R.styleable#VideoPlayerView_vpFullScreenGestureViewLayoutRes
        * @attr ref cn.calvafen.player.R.styleable#VideoPlayerView_vpVideoControllerViewLayoutRes
        * @attr ref cn.calvafen.player.R.styleable#VideoPlayerView_vpVideoErrorViewLayoutRes
        * @attr ref cn.calvafen.player.R.styleable#VideoPlayerView_vpVideoHeaderViewLayoutRes
        * @attr ref cn.calvafen.player.R.styleable#VideoPlayerView_vpVideoThumbViewLayoutRes
        */
        public static final int[] VideoPlayerView = {
                0x7f0301db, 0x7f0301dc, 0x7f0301dd,
                0x7f0301de, 0x7f0301df
        };
        /**
          * <p>This symbol is the offset where the {@link cn.calvafen.player.R.attr#vpFullScreenGestureViewLayoutRes}
          * attribute's value can be found in the {@link #VideoPlayerView} array.
          *
          *
          * @attr name cn.calvafen.player:vpFullScreenGestureViewLayoutRes
        */
        public static final int VideoPlayerView_vpFullScreenGestureViewLayoutRes = 0;
        /**
          * <p>This symbol is the offset where the {@link cn.calvafen.player.R.attr#vpVideoControllerViewLayoutRes}
          * attribute's value can be found in the {@link #VideoPlayerView} array.
          *
          *
          * @attr name cn.calvafen.player:vpVideoControllerViewLayoutRes
        */
        public static final int VideoPlayerView_vpVideoControllerViewLayoutRes = 1;
        /**
          * <p>This symbol is the offset where the {@link cn.calvafen.player.R.attr#vpVideoErrorViewLayoutRes}
          * attribute's value can be found in the {@link #VideoPlayerView} array.
          *
          *
          * @attr name cn.calvafen.player:vpVideoErrorViewLayoutRes
        */
        public static final int VideoPlayerView_vpVideoErrorViewLayoutRes = 2;
        /**
          * <p>This symbol is the offset where the {@link cn.calvafen.player.R.attr#vpVideoHeaderViewLayoutRes}
          * attribute's value can be found in the {@link #VideoPlayerView} array.
          *
          *
          * @attr name cn.calvafen.player:vpVideoHeaderViewLayoutRes
        */
        public static final int VideoPlayerView_vpVideoHeaderViewLayoutRes = 3;
        /**
          * <p>This symbol is the offset where the {@link cn.calvafen.player.R.attr#vpVideoThumbViewLayoutRes}
          * attribute's value can be found in the {@link #VideoPlayerView} array.
          *
          *
          * @attr name cn.calvafen.player:vpVideoThumbViewLayoutRes
        */
        public static final int VideoPlayerView_vpVideoThumbViewLayoutRes = 4;
    };
}
