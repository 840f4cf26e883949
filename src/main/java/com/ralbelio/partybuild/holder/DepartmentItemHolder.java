/*
 * Builds the row view for one node of an organisation tree. Each row is a single TextView showing
 * the name, indented by depth, with a small arrow on the right when the item reports children.
 * DeptTreeItem holds the name, id, parent id and a child flag string that hasChildren reads.
 */
package com.ralbelio.partybuild.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.partybuild.R;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 组织树节点的视图：组织名称，有下级组织时右侧显示箭头，按层级缩进
 */
public class DepartmentItemHolder extends TreeNode.BaseNodeViewHolder<DepartmentItemHolder.DeptTreeItem> {

    public DepartmentItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, DeptTreeItem value) {
        // All sizes below are dp values multiplied by the screen density.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(context, R.color.default_textview_text_color));
        // Example: a level 1 node gets level 0 and 15 dp of left padding, while level 3 gets 2 and
        // 15 + 40 = 55 dp; levels below 1 are clamped to 0.
        int level = Math.max(node.getLevel() - 1, 0);
        textView.setPadding((int) (density * (15 + 20 * level)), (int) (density * 12),
                (int) (density * 15), (int) (density * 12));
        textView.setText(value.name);
        if (value.hasChildren()) {
            Drawable arrow = ContextCompat.getDrawable(context, R.drawable.sq_04);
            if (arrow != null) {
                // setCompoundDrawables draws nothing unless bounds are set, so the arrow is given
                // 6 by 8 dp here.
                arrow.setBounds(0, 0, (int) (density * 6), (int) (density * 8));
                textView.setCompoundDrawables(null, null, arrow, null);
            }
        }
        return textView;
    }

    /**
     * 节点数据
     */
    public static class DeptTreeItem {
        public String name;
        public String id;
        public String pid;
        // 是否有下级组织（"true"/"1"）
        public String isPar;

        public DeptTreeItem(String name, String id, String pid, String isPar) {
            this.name = name;
            this.id = id;
            this.pid = pid;
            this.isPar = isPar;
        }

        /**
         * Null or any other value, such as "false" or "0", counts as no children; "TRUE" also
         * matches because the text check ignores case.
         */
        public boolean hasChildren() {
            return "true".equalsIgnoreCase(isPar) || "1".equals(isPar);
        }
    }
}
