/*
 * Captures MessageBean<MousePositionBean<PositionBean>> for fastjson so InstructMode can parse
 * single-point msgId 15 position messages.
 */
package app.remote.mode;

import com.alibaba.fastjson.TypeReference;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.MousePositionBean;
import com.hihonor.remotedesktop.bean.PositionBean;

/**
 * 通用的PositionBean的类型引用
 *
 */
public class PositionTypeReference
        extends TypeReference<MessageBean<MousePositionBean<PositionBean>>> {

    public PositionTypeReference(InstructMode mode) {
    }

}
