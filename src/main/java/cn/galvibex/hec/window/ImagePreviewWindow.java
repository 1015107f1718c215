/*
 * A full-screen image viewer popup. The content view is a ViewPager whose pages are BigImageViews,
 * each showing one string from a path list parsed as a Uri. setImagePath replaces the list,
 * rebuilds every page and jumps to the requested one. Page views the pager drops are kept and
 * reused for later pages, and the back key hides the window.
 */
package cn.galvibex.hec.window;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.galvibex.hec.util.UIUtils;
import cn.galvibex.hec.widget.ProgressPieIndicator;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.github.piasy.biv.view.BigImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewWindow extends AbstractWindow {

    /**
     * Backs both the adapter's count and page loading; setImagePath replaces its contents, never
     * the list itself.
     */
    final List<String> mListImagePath = new ArrayList<>();
    private ImageAdapter mImageAdapter;
    private ViewPager mViewPager;

    public ImagePreviewWindow(Context context) {
        super(context);
        super.setHideByKeycodeBack(true);
        mImageAdapter = new ImageAdapter();
        // mViewPager was assigned by onCreateContentView during super(context). It has no field
        // initializer, which would otherwise reset it to null after super returns.
        mViewPager.setAdapter(mImageAdapter);
    }

    public void setImagePath(List<String> paths, int currentIndex) {
        mListImagePath.clear();
        if (paths != null && !paths.isEmpty()) {
            mListImagePath.addAll(paths);
        }
        mImageAdapter.notifyDataSetChanged();
        int num = mListImagePath.size();
        if (num == 0) return;
        // An out-of-range index falls back to the first page: with 5 paths, index 7 or -1 opens
        // page 0.
        int index = currentIndex >= 0 && currentIndex < num ? currentIndex : 0;
        // Keeps every page alive. 5 paths give a limit of 4, so all five stay attached, and for
        // one or two paths the minimum of 1 covers them.
        mViewPager.setOffscreenPageLimit(num > 2 ? num - 1 : 1);
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    protected View onCreateContentView(ViewGroup container) {

        ViewPager viewPager = new ViewPager(super.getContext()){
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // An exception while deciding whether to intercept counts as not intercepting, and
                // the event goes to the page.
                try {
                    return super.onInterceptTouchEvent(ev);
                } catch (Exception e) {
                    return false;
                }
            }
        };
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mViewPager = viewPager;
        return viewPager;
    }

    private class ImageAdapter extends PagerAdapter {
        /**
         * Holds views returned by destroyItem; instantiateItem reuses them last in, first out.
         */
        private final List<BigImageView> mListCachedImageView = new ArrayList<>();

        @Override
        public int getCount() {
            return mListImagePath.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BigImageView imageView;
            int size = mListCachedImageView.size();
            if (size > 0) {
                imageView = mListCachedImageView.remove(size - 1);
            } else {
                imageView = new BigImageView(container.getContext());
                // Only new views get this 100dp-square pie indicator; reused views keep the one
                // they were built with.
                imageView.setProgressIndicator(new ProgressPieIndicator() {
                    @Override
                    public ProgressPieView getView(BigImageView parent) {
                        ProgressPieView progressPieView = super.getView(parent);
                        if (progressPieView != null) {
                            ViewGroup.LayoutParams lp = progressPieView.getLayoutParams();
                            if (lp != null) {
                                lp.height = lp.width = UIUtils.dp2px(parent.getContext(), 100);
                            }
                        }
                        return progressPieView;
                    }
                });
            }
            container.addView(imageView);
            // Loads this position's image into the view, replacing anything a reused view showed
            // before.
            imageView.showImage(Uri.parse(mListImagePath.get(position)));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BigImageView imageView = (BigImageView) object;
            container.removeView(imageView);
            mListCachedImageView.add(imageView);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on notifyDataSetChanged, so none keeps an image of the old list.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
