/*
 * Binds a list of items to RecyclerView rows, picking a layout for each view type and building
 * each row holder by reflection. getItemViewType asks each item that implements ItemTypeProvider
 * for its type, otherwise it uses 0. onCreateViewHolder maps that type through layoutIds to a
 * layout, then walks the adapter's class chain for a generic type argument that extends
 * BaseViewHolder and creates it, falling back to a plain ViewHolder. onBindViewHolder hands each
 * item to the subclass's bindItem, and layouts must be registered with addLayoutId before the
 * first row is created.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public abstract class GenericAdapter<T> extends RecyclerView.Adapter {
    /**
     * Never null after construction, because a null list becomes an empty one; the given list is
     * kept as is, not copied.
     */
    public List<T> items;

    /**
     * Maps view type to layout resource id; it is created on the first addLayoutId call, and key
     * -1 holds the fallback layout for unregistered types.
     */
    public SparseArray<Integer> layoutIds;

    public GenericAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            T t = items.get(position);
            if (t instanceof ItemTypeProvider) {
                return ((ItemTypeProvider) t).getItemType();
            }
        }
        return 0;
    }

    /**
     * Registering the same type twice keeps the later layout id.
     */
    public void addLayoutId(int type, int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(type, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        if (layoutIds != null) {
            // An unknown type falls back to the layout under key -1; if that is also missing, the
            // id stays 0.
            layoutId = layoutIds.get(viewType, 0);
            if (layoutId == 0) {
                layoutId = layoutIds.get(-1, 0);
            }
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        Class classType = getClass();
        List<Class> classList = new ArrayList<>();
        // Stops at the first class whose generic superclass has a type argument extending
        // BaseViewHolder, e.g. a class declared as extending GenericAdapter<ViewHolder> yields
        // ViewHolder; the walk ends when the superclass chain runs out.
        while (classList.size() == 0 && classType != null) {
            Type genericSuperType = classType.getGenericSuperclass();
            typeProcess(genericSuperType).ifPresent(classList::add);
            classType = classType.getSuperclass();
        }

        ViewHolder viewHolder;
        if (classList.size() > 0) {
            // A found class that cannot be built, or is not a ViewHolder, still yields a plain
            // ViewHolder, so every holder handed out is a ViewHolder.
            viewHolder = createGenericInstance(classList.get(0), itemView).orElse(new ViewHolder(itemView));
        } else {
            viewHolder = new ViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ViewHolder instances.
        bindItem((ViewHolder) holder, items.get(position));
    }

    public abstract void bindItem(ViewHolder holder, T item);

    /**
     * Returns the first type argument that is a concrete class assignable to BaseViewHolder; raw
     * types, wildcards and type variables give an empty result.
     */
    private Optional<Class> typeProcess(Type type) {
        Optional<Class> optional = Optional.empty();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            optional = Arrays.stream(types)
                    .filter(type1 -> {
                        if (type1 instanceof Class) {
                            return BaseViewHolder.class.isAssignableFrom((Class<?>) type1);
                        }
                        return false;
                    })
                    .map(t -> (Class) t)
                    .findFirst();
        }
        return optional;
    }

    /**
     * 反射获取泛型实例
     *
     * @param clazz clazz
     * @return Optional<ViewHolder>
     */
    private Optional<ViewHolder> createGenericInstance(Class clazz, Object itemView) {
        try {
            Object obj;
            // A non-static inner class's constructor takes its enclosing instance first, so the
            // lookup uses this adapter's runtime class and passes this; the holder class must be
            // declared in that exact runtime class for the signature to match.
            if (clazz.isMemberClass() && !Modifier.isStatic(clazz.getModifiers())) {
                Constructor constructor = clazz.getDeclaredConstructor(getClass(), View.class);
                constructor.setAccessible(true);
                obj = constructor.newInstance(this, itemView);
                if (obj instanceof ViewHolder) {
                    return Optional.of((ViewHolder) obj);
                }
            } else {
                Constructor constructor = clazz.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                obj = constructor.newInstance(itemView);
                if (obj instanceof ViewHolder) {
                    return Optional.of((ViewHolder) obj);
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            // Reflection failures are only logged, and the caller then uses a plain ViewHolder.
            CommonUtils.logErrorIfEnabled("BaseAdapter", "reflect fail when createGenericInstance");
        }
        return Optional.empty();
    }
}
