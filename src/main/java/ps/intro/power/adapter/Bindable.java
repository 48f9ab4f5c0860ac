package ps.intro.power.adapter;

import ps.intro.power.base.BaseFragment;

/** A row view that ItemAdapter fills: it gets its adapter, the fragment showing it and its item. */
public interface Bindable<T> {
    void bind(T data, int position);

    void setFragment(BaseFragment fragment);

    void setAdapter(ItemAdapter adapter);
}
