/*
 * Maps layout ids and root-view tags to generated binding classes, and BR ids to property names.
 * Both getDataBinder and getLayoutId know one layout, fragment_fullscreen_page, and identify it by
 * the tag string on the root view. Each lookup switches on the tag's hash first and then confirms
 * with equals, because different strings can share a hash. convertBrIdToString reads names from
 * the sKeys table, whose order matches the BR constants.
 */
package android.databinding;

class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * sKeys is indexed by BR id: index 0 holds "_all" and index 1 holds "imgUrl", matching BR._all
   * and BR.imgUrl.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all",
        "imgUrl"};
  }
  public DataBinderMapperImpl() {
  }
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    switch(layoutId) {
          case  com.cyvalia.fakechats.R.layout.fragment_fullscreen_page: {
        final Object tag = view.getTag();
        // An untagged view cannot be matched to any layout variant, so it fails here instead of
        // returning null.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 30356826: {
            if(tag.equals("layout/fragment_fullscreen_page_0")) {
              return new com.cyvalia.fakechats.databinding.FragmentFullscreenPageBinding(bindingComponent, view);
            }
          }
        }
        // Reached when the hash differs, or when it matches but equals fails, so any wrong tag for
        // this layout throws.
        throw new IllegalArgumentException("The tag for fragment_fullscreen_page is invalid. Received: " + tag);
      }
    }
    // An unknown layout id yields null, not an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // The multi-view form has no mapped layouts, so it returns null for every id.
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case 30356826: {
        if(tag.equals("layout/fragment_fullscreen_page_0")) {
          return com.cyvalia.fakechats.R.layout.fragment_fullscreen_page;
        }
        break;
      }
    }
    // 0 stands for an unknown tag, and also for a null tag.
    return 0;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside the table give null: 1 returns "imgUrl", while 2 or -1 return null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        String tmpKey = InnerBrLookup.sKeys[localId];
        if (tmpKey != null) {
            return tmpKey;
        }
    }
    return null;
  }
}
