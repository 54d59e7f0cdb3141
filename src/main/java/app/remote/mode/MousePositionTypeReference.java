/*
 * Captures MessageBean<MousePositionBean<List<PositionBean>>> for fastjson so DoodleMode can parse
 * msgId 18 stroke messages that carry a list of points.
 */
package app.remote.mode;

import com.alibaba.fastjson.TypeReference;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.MousePositionBean;
import com.hihonor.remotedesktop.bean.PositionBean;

import java.util.List;

/**
 * 通用的MousePositionBean的类型引用
 *
 */
public class MousePositionTypeReference
        extends TypeReference<MessageBean<MousePositionBean<List<PositionBean>>>> {

    public MousePositionTypeReference(DoodleMode mode) {
    }

}
