package com.chad.library.adapter4;

public final class R {
  private R() {}

  public static final class id {
    public static int BaseQuickAdapter_databinding_support = 2131296259;

    public static int BaseQuickAdapter_dragging_support = 2131296260;

    public static int BaseQuickAdapter_empty_view = 2131296261;

    public static int BaseQuickAdapter_key_multi = 2131296262;

    public static int BaseQuickAdapter_swiping_support = 2131296263;

    public static int BaseQuickAdapter_viewholder_support = 2131296264;

    public static int load_more_load_complete_view = 2131302741;

    public static int load_more_load_end_view = 2131302742;

    public static int load_more_load_fail_view = 2131302743;

    public static int load_more_loading_view = 2131302744;

    public static int loading_progress = 2131302747;

    public static int loading_text = 2131302748;

    private id() {}
  }

  public static final class layout {
    public static int brvah_leading_load_more = 2131492929;

    public static int brvah_trailing_load_more = 2131492930;

    private layout() {}
  }

  public static final class string {
    public static int brvah_load_complete = 2131820721;

    public static int brvah_load_end = 2131820722;

    public static int brvah_load_failed = 2131820723;

    public static int brvah_loading = 2131820724;

    private string() {}
  }
}
