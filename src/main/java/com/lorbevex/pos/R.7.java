package com.lorbevex.pos;

public final class R {


    public static final class styleable {
        public static final int[] AutoResizeGridLayout = {2130968859, 2130968976, 2130969334, 2130969376, 2130969396, 2130969466, 2130969479, 2130969533, 2130969661};
        public static final int AutoResizeGridLayout_column_count = 0;
        public static final int AutoResizeGridLayout_end_layout = 1;
        public static final int AutoResizeGridLayout_middle_layout = 2;
        public static final int AutoResizeGridLayout_multi_choice = 3;
        public static final int AutoResizeGridLayout_order = 4;
        public static final int AutoResizeGridLayout_row_count = 5;
        public static final int AutoResizeGridLayout_selectedPositions = 6;
        public static final int AutoResizeGridLayout_start_layout = 7;
        public static final int AutoResizeGridLayout_texts = 8;
        public static final int[] AutoResizeLinearLayout = {2130969069, 2130969397};
        public static final int AutoResizeLinearLayout_Layout_layout_priority = 0;
        public static final int[] AutoResizeLinearLayout_Layout = {2130969231};
        public static final int AutoResizeLinearLayout_gravity = 0;
        public static final int AutoResizeLinearLayout_orientation = 1;
        public static final int[] AutoResizeMenuTextView = {2130969660};
        public static final int AutoResizeMenuTextView_text_separate = 0;
        public static final int[] BadgeView = {2130969327};
        public static final int BadgeView_max_badge_count = 0;
        public static final int[] BubbleLayout = {2130968631, 2130968632, 2130968633, 2130968634, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130969261, 2130969262, 2130969263, 2130969264, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488};
        public static final int BubbleLayout_arrow_direction = 0;
        public static final int BubbleLayout_arrow_length = 1;
        public static final int BubbleLayout_arrow_position = 2;
        public static final int BubbleLayout_arrow_width = 3;
        public static final int BubbleLayout_bubbleArrowDownLeftRadius = 4;
        public static final int BubbleLayout_bubbleArrowDownRightRadius = 5;
        public static final int BubbleLayout_bubbleArrowTopLeftRadius = 6;
        public static final int BubbleLayout_bubbleArrowTopRightRadius = 7;
        public static final int BubbleLayout_bubbleBgRes = 8;
        public static final int BubbleLayout_bubbleBorderColor = 9;
        public static final int BubbleLayout_bubbleBorderSize = 10;
        public static final int BubbleLayout_bubbleColor = 11;
        public static final int BubbleLayout_bubbleLeftDownRadius = 12;
        public static final int BubbleLayout_bubbleLeftTopRadius = 13;
        public static final int BubbleLayout_bubblePadding = 14;
        public static final int BubbleLayout_bubbleRadius = 15;
        public static final int BubbleLayout_bubbleRightDownRadius = 16;
        public static final int BubbleLayout_bubbleRightTopRadius = 17;
        public static final int BubbleLayout_bubble_color = 18;
        public static final int BubbleLayout_bubble_padding = 19;
        public static final int BubbleLayout_bubble_radius = 20;
        public static final int BubbleLayout_lookAt = 21;
        public static final int BubbleLayout_lookLength = 22;
        public static final int BubbleLayout_lookPosition = 23;
        public static final int BubbleLayout_lookWidth = 24;
        public static final int BubbleLayout_shadowColor = 25;
        public static final int BubbleLayout_shadowRadius = 26;
        public static final int BubbleLayout_shadowX = 27;
        public static final int BubbleLayout_shadowY = 28;
        public static final int BubbleLayout_shadow_color = 29;
        public static final int BubbleLayout_shadow_radius = 30;
        public static final int[] CommaTextView = {2130968931, 2130969329, 2130969386, 2130969433, 2130969503, 2130969558, 2130969766};
        public static final int CommaTextView_disable_text_color = 0;
        public static final int CommaTextView_max_value = 1;
        public static final int CommaTextView_non_zero_text_color = 2;
        public static final int CommaTextView_prefix = 3;
        public static final int CommaTextView_show_default_value = 4;
        public static final int CommaTextView_suffix = 5;
        public static final int CommaTextView_zero_text_color = 6;
        public static final int[] ImageHintEditText = {2130969087, 2130969111};
        public static final int ImageHintEditText_hint_gravity = 0;
        public static final int ImageHintEditText_image_drawable = 1;
        public static final int[] MaxHeightListView = {2130969328};
        public static final int MaxHeightListView_max_height = 0;
        public static final int[] PageIndicatorView = {2130968924, 2130968987, 2130968988, 2130968989, 2130968990, 2130969162};
        public static final int PageIndicatorView_default_drawable = 0;
        public static final int PageIndicatorView_exceptional_drawable1 = 1;
        public static final int PageIndicatorView_exceptional_drawable2 = 2;
        public static final int PageIndicatorView_exceptional_page1 = 3;
        public static final int PageIndicatorView_exceptional_page2 = 4;
        public static final int PageIndicatorView_layout = 5;
        public static final int[] RoundRectListView = {2130968686, 2130968687, 2130969545, 2130969546, 2130969709, 2130969710};
        public static final int RoundRectListView_bottom_left_radius = 0;
        public static final int RoundRectListView_bottom_right_radius = 1;
        public static final int RoundRectListView_stroke_color = 2;
        public static final int RoundRectListView_stroke_width = 3;
        public static final int RoundRectListView_top_left_radius = 4;
        public static final int RoundRectListView_top_right_radius = 5;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2131951616;

        private xml() {
        }
    }
}
