/*
 * Draws one month as a six-row, seven-column grid of day cells and reports taps on selectable
 * days. buildCells turns the month in currentDate and the entries given to setDatas into DayCell
 * objects; each DayCell's State decides how onDraw paints it and whether a tap counts.
 * onSizeChanged sets cellSize, and touches are mapped to a cell by dividing the press position by
 * it. previousMonth and nextMonth shift the month and rebuild. Every rebuild reports the month
 * through OnDateSelectListener.onMonthChanged.
 */
package com.norvevik.lawyeru.ui.appointment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * currentDate is static, so all CalendarCard instances share one month. Building another card
 * resets it in initCurrentDate. previousMonth on one card moves every card, but only the card that
 * called refresh redraws.
 */
public class CalendarCard extends View {
    // 当前日期
    private static CustomDate currentDate;
    // 行数
    private static final int TOTAL_ROW = 6;
    // 单元格行列
    private WeekRow[] weekRows = new WeekRow[TOTAL_ROW];
    /**
     * Only the Context-plus-listener constructor sets this, and it does so before init. That way
     * the first buildCells already reports onMonthChanged. The other constructors leave it null,
     * so no callbacks fire.
     */
    private OnDateSelectListener listener;
    /**
     * getDayDate checks this list with contains against copies of a day built with each State, so
     * a match depends on how CustomDate equality treats the state.
     */
    private List<CustomDate> selectedDates = new ArrayList<>();

    private int viewWidth; // 视图宽度
    private int viewHeight; // 视图高度
    private Paint textPaint;
    // 选中的日期

    private DayCell selectedCell;

    private boolean sizeInitialized;

    private List<CustomDate> unusedDates = new ArrayList<>();
    private Paint selectPaint;
    /**
     * Side of one square cell, taken from the smaller of height/6 and width/7. It stays 0 until
     * the first onSizeChanged.
     */
    private int cellSize; // 单元格大小
    private int touchSlop;
    /**
     * The press position is kept from ACTION_DOWN so ACTION_UP can measure the movement. The cell
     * is picked from this position, not from where the finger lifts.
     */
    private float downX;
    private float downY;

    public CalendarCard(Context context) {
        super(context);
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CalendarCard(Context context, OnDateSelectListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    /**
     * Replaces the selection with the given entries, rebuilds the cells and redraws through
     * postInvalidate. A null list throws at addAll.
     */
    public void setDatas(List<CustomDate> dates) {
        selectedDates.clear();
        selectedDates.addAll(dates);
        buildCells();
        postInvalidate();

    }

    /**
     * 初始化画笔
     *
     */
    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(Color.parseColor("#F24949"));
        // Touch slop is the movement, scaled to screen density, under which a press still counts
        // as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Replaces the shared static month for every card, then builds the cells.
        initCurrentDate();
    }

    private void initCurrentDate() {
        currentDate= new CustomDate();
        buildCells();
    }

    /**
     * 生成日历的单元格
     */
    private void buildCells() {
        // Cells before leadingCells show the end of the previous month, the next monthDaysCount
        // cells show days 1..n, and the rest show the next month. Example with leadingCells 3 and
        // a 30-day month: cells 0..2 show lastMonthDaysCount-2 to lastMonthDaysCount, cells 3..32
        // show 1..30, and cells 33..41 show next-month days 1..9.
        int todayIndex = DateUtil.getCurrentMonthDay();
        int lastMonthDaysCount = DateUtil.getMonthDays(currentDate.year, currentDate.month - 1);
        int monthDaysCount = DateUtil.getMonthDays(currentDate.year, currentDate.month);
        int cellIndex;
        int leadingCells = DateUtil.getWeekDayFromDate(currentDate.year, currentDate.month);
        boolean isCurrentMonth = DateUtil.isCurrentMonth(currentDate);
        int dayNumber = 0;
        for (int i = 0; i < TOTAL_ROW; i++) {
            // Rows are created fresh on every build, so cells from earlier builds, including any
            // tap state, are discarded.
            weekRows[i] = new WeekRow(i);
            for (int j = 0; j < 7; j++) {
                cellIndex = i * 7 + j;
                //本月以内日子
                if (cellIndex >= leadingCells && cellIndex < (leadingCells + monthDaysCount)) {
                    dayNumber++;
                    CustomDate customDate = getDayDate(dayNumber,false);
                    // Only days whose state from getDayDate is UNCHECK_ALLDAY are left untappable
                    // here. Morning, afternoon and all-day days are tappable.
                    if(customDate.mState==State.UNCHECK_ALLDAY){
                        //不可点击
                        weekRows[i].cells[j] = new DayCell(customDate, customDate.mState, j, i,false);
                    }else{
                        //可点击
                        weekRows[i].cells[j] = new DayCell(customDate, customDate.mState, j, i,true);
                    }

                    // Today's cell is replaced with a today-specific state, and only TODAY_UNCHECK
                    // makes it untappable. The cell still holds customDate, whose mState is the
                    // non-today state, so a tap on today reports that date, while drawing uses the
                    // TODAY_ state.
                    if (isCurrentMonth && dayNumber==todayIndex) {
                        CustomDate todayDate=getDayDate(dayNumber,true);
                        if(todayDate.mState==State.TODAY_UNCHECK){
                            //不可点击
                            weekRows[i].cells[j] = new DayCell(customDate, todayDate.mState, j, i,false);
                        }else{
                            //可点击
                            weekRows[i].cells[j] = new DayCell(customDate, todayDate.mState, j, i,true);
                        }

                    }
                    // Runs after the checks above, so in the current month a past day becomes
                    // grey, untappable LAST_MONTH whatever its selection entry says.
                    if (isCurrentMonth && dayNumber<todayIndex) {
                        //本月以内已经过去的日子
                        weekRows[i].cells[j] = new DayCell(customDate, State.LAST_MONTH, j, i,false);
                    }

                } else if (cellIndex < leadingCells) {
                    // 前一个月
                    int day = lastMonthDaysCount - (leadingCells - cellIndex - 1);
                    // Example: with 31 days in the previous month and leadingCells 3, cell 0 shows
                    // 31-(3-0-1)=29.
                    weekRows[i].cells[j] = new DayCell(new CustomDate(
                            currentDate.year, currentDate.month - 1, day,
                            State.LAST_MONTH), State.LAST_MONTH, j, i,false);

                } else if (cellIndex >= (leadingCells + monthDaysCount)) {
                    // 下一个月
                    int day = cellIndex - leadingCells - monthDaysCount + 1;
                    // Example: with leadingCells 3 and 30 days, cell 33 shows 33-3-30+1=1.
                    weekRows[i].cells[j] = new DayCell(new CustomDate(
                            currentDate.year, currentDate.month + 1, day,
                            State.NEXT_MONTH), State.NEXT_MONTH, j, i,false);

                }
            }
        }

        // Runs on every rebuild, including setDatas and every accepted tap, not only on a month
        // change. A card made without a listener reports nothing.
        if (listener != null) {
            listener.onMonthChanged(currentDate);
        }
    }
    /**
     * 根据已选日期获取指定日期的状态
     *
     * @param index 当月的第几天
     * @param isToday 是否为今天
     *
     */
    private CustomDate getDayDate(int index, boolean isToday) {
        // Builds copies of day index in each of four states and tests them in a fixed order:
        // unavailable, morning, afternoon, all day. The first match wins, so a day listed both as
        // morning and as afternoon shows as morning. A day with no entry defaults to CHECK_ALLDAY,
        // or TODAY_CHECK for today.
        CustomDate allDate = CustomDate.modifiDayForObject(currentDate, index, State.CHECK_ALLDAY);
        CustomDate amDate = CustomDate.modifiDayForObject(currentDate, index, State.CHECK_MORNING);
        CustomDate pmDate = CustomDate.modifiDayForObject(currentDate, index, State.CHECK_AFTERNOON);
        CustomDate uncheck= CustomDate.modifiDayForObject(currentDate, index, State.UNCHECK_ALLDAY);
        if(selectedDates.contains(uncheck)){
            // An unavailable day that isn't today is returned as the UNCHECK_ALLDAY copy itself.
            if(isToday){
                uncheck = CustomDate.modifiDayForObject(currentDate, index, State.TODAY_UNCHECK);
            }
        }else if (selectedDates.contains(amDate)) {
            if(isToday){
                //选择了当天上午
                uncheck = CustomDate.modifiDayForObject(currentDate, index, State.TODAY_MORNING);
            }else{
                uncheck = amDate;
            }

        } else if (selectedDates.contains(pmDate)) {
            if(isToday){
                //选择了当天下午
                uncheck = CustomDate.modifiDayForObject(currentDate, index, State.TODAY_AFTERNOON);
            }else{
                uncheck = pmDate;
            }
        } else if (selectedDates.contains(allDate)){
            if(isToday){
                //选择了当天全天
                uncheck = CustomDate.modifiDayForObject(currentDate, index, State.TODAY_CHECK);
            }else{
                uncheck = allDate;
            }
        }else {
            //默认全天
            uncheck = isToday ? CustomDate.modifiDayForObject(currentDate, index, State.TODAY_CHECK) : allDate;
        }
        return uncheck;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(int i=0;i<TOTAL_ROW;i++){
            if (weekRows[i]!=null) {
                weekRows[i].draw(canvas);
            }
        }
    }


    /**
     * Example: 700x540 gives min(540/6, 700/7) = min(90, 100) = 90, and a text size of 30. Cells
     * stay square, so space beyond seven columns or six rows is left blank.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        viewHeight = h;
        cellSize=Math.min(viewHeight / TOTAL_ROW,viewWidth/7);
        if(!sizeInitialized){
            sizeInitialized=true;
        }

        // 计算文字大小
        textPaint.setTextSize(cellSize / 3);
    }


    /**
     * Returns true for every event so the view keeps receiving the gesture up to ACTION_UP. A tap
     * needs the movement on both axes to stay under touchSlop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float disX = event.getX() - downX;
                float disY = event.getY() - downY;
                // 如果滑动距离小于设置的最小距离，则判断为click事件
                if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop) {
                    // 获取所点击的cell
                    onCellClicked((int) (downX / cellSize),
                            (int) (downY / cellSize));
                }
                break;
        }
        return true;
    }


    /**
     * x is the column and y the row. Positions past the seventh column or sixth row, such as the
     * blank strip next to square cells, are ignored.
     */
    private void onCellClicked(int x, int y) {
        if (x >= 7 || y >= TOTAL_ROW) {
            return;
        }
        // Untappable cells (other months, past days, unavailable days) drop the tap without any
        // callback.
        if(weekRows[y].cells[x].clickable){
            if (selectedCell != null){
                weekRows[selectedCell.row].cells[selectedCell.column] = selectedCell;
            }
            if(weekRows[y]!=null){
                selectedCell = new DayCell(weekRows[y].cells[x].date,weekRows[y].cells[x].state,weekRows[y].cells[x].column,weekRows[y].cells[x].row,weekRows[y].cells[x].clickable);
                CustomDate date = weekRows[y].cells[x].date;
                // Writes the tapped column (0..6) into the cell's own CustomDate before it is
                // handed to the listener.
                date.week = x;
                if (listener != null) {
                    listener.onDateChecked(date);
                }
                // refresh runs buildCells, so an accepted tap fires onDateChecked and then
                // onMonthChanged.
                refresh();
            }
        }

    }

    /**
     * 单元格
     */
    class DayCell {
        public CustomDate date;
        public int row;
        public int column;
        public State state;

        /**
         * Set once in buildCells from the day's state. onCellClicked reads it to accept or ignore
         * a tap.
         */
        private boolean clickable;

        public DayCell(CustomDate date, State state, int column, int row, boolean clickable) {
            this.date = date;
            this.state = state;
            this.column = column;
            this.row = row;
            this.clickable = clickable;
        }

        /**
         * Shapes are drawn in a rect inset by about one sixth of the cell on each side. With
         * cellSize 90, column 2 and row 1, it runs from about (195, 105) to (255, 165). The text
         * is centred horizontally by its measured width, and its baseline is raised by half the
         * width of the first character.
         */
        public void draw(Canvas canvas) {
            String text = date.day + "";
            // Reset for each cell because CHECK_MORNING switches the shared textPaint to 14sp,
            // which would otherwise carry over to the cells drawn after it.
            textPaint.setTextSize(cellSize / 3);

            RectF rect = new RectF((float)(column + 0.167)*cellSize,
                    (float)(row + 0.167) * cellSize,(float)(column + 0.833)*cellSize,(float)( row + 0.833) * cellSize);
            switch (state) {
                case CHECK_MORNING:
                    //日期背景
                    selectPaint.setColor(Color.parseColor("#ff0000"));
                    // With FILL style and no center, an arc from -180 sweeping 180 degrees fills
                    // the top half-disc, marking a morning slot. The text is then placed in that
                    // upper half.
                    canvas.drawArc(rect, -180, 180, false,
                            selectPaint);
                    //日期
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    textPaint.setTextSize(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
                    canvas.drawText(text, (float) ((column + 0.5) * cellSize - textPaint.measureText(text) / 2), (float)((row + 0.5) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint);

                    break;
                case CHECK_AFTERNOON:
                    //日期背景
                    selectPaint.setColor(Color.parseColor("#ff0000"));
                    // An arc from 0 sweeping 180 degrees fills the bottom half-disc, and the text
                    // baseline moves down to row+0.833 to sit over it.
                    canvas.drawArc(rect, 0, 180, false, selectPaint);
                    //日期
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.833) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint);

                    break;
                case CHECK_ALLDAY:
                    //日期
                    textPaint.setColor(Color.parseColor("#000000"));
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.7) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint);

                    break;
                case TODAY_AFTERNOON:
                    //日期背景
                    textPaint.setColor(Color.parseColor("#fffffe"));
                    selectPaint.setColor(Color.parseColor("#ff0000"));
                    canvas.drawArc(rect, 0, 180, false, selectPaint);
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.833) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint);
                    //下方圆点
                    selectPaint.setColor(Color.BLUE);
                    // Today is marked by a dot centred on the cell's bottom edge with radius
                    // cellSize/10 in integer division, for example 9 for a 90-pixel cell.
                    canvas.drawCircle((float) ((column + 0.5) * cellSize), (row + 1) * cellSize,
                            (cellSize / 10), selectPaint);
                    break;
                case TODAY_CHECK:
                    //日期
                    textPaint.setColor(Color.parseColor("#000000"));
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.7) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint);
                    //下方圆点
                    selectPaint.setColor(Color.BLUE);
                    canvas.drawCircle((float) ((column + 0.5) * cellSize), (row + 1) * cellSize,
                            (cellSize / 10), selectPaint);

                    break;
                case TODAY_MORNING:
                    //日期背景
                    textPaint.setColor(Color.parseColor("#fffffe"));
                    selectPaint.setColor(Color.parseColor("#ff0000"));
                    canvas.drawArc(rect, -180, 180, false, selectPaint);
                    //日期
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.5) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint);
                    //下方圆点
                    selectPaint.setColor(Color.BLUE);
                    canvas.drawCircle((float) ((column + 0.5) * cellSize), (row + 1) * cellSize,
                            (cellSize / 10), selectPaint);

                    break;
                case TODAY_UNCHECK:
                    //日期背景
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    selectPaint.setColor(Color.parseColor("#ff0000"));
                    // A full circle of radius cellSize/3 marks a whole-day unavailable slot.
                    canvas.drawCircle((float)((column + 0.5) * cellSize),
                            (float)((row + 0.5) * cellSize), cellSize / 3,
                            selectPaint);
                    //日期
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.7) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint);
                    //下方圆点
                    selectPaint.setColor(Color.BLUE);
                    canvas.drawCircle((float) ((column + 0.5) * cellSize), (row + 1) * cellSize,
                            (cellSize / 10), selectPaint);
                    break;
                case UNCHECK_ALLDAY:
                    //日期背景
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    selectPaint.setColor(Color.parseColor("#ff0000"));
                    canvas.drawCircle((float)( (column + 0.5) * cellSize),
                            (float)((row + 0.5) * cellSize), cellSize / 3,
                            selectPaint);
                    //日期
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.7) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint); //根据中心计算

                    break;
                // Also used for past days of the current month, so they look the same as the
                // previous month's days.
                case LAST_MONTH:
                    textPaint.setColor(Color.GRAY);
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.7) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint); //根据中心计算
                    break;
                case NEXT_MONTH:
                    textPaint.setColor(Color.GRAY);
                    canvas.drawText(text, (float)((column + 0.5) * cellSize -  textPaint.measureText(text) / 2), (float)((row + 0.7) * cellSize
                            - textPaint.measureText(text, 0, 1) / 2), textPaint); //根据中心计算
                    break;

            }
        }
    }

    /**
     * 单行周
     */
    class WeekRow {
        public DayCell[] cells = new DayCell[7];
        public int index;

        WeekRow(int index) {
            this.index = index;
        }

        /**
         * 画出单行周
         */
        public void draw(Canvas canvas) {

            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null)
                    cells[i].draw(canvas);
            }
        }
    }

    /**
     * 单元格日期状态
     */
    enum State {
        LAST_MONTH,
        NEXT_MONTH,
        CHECK_MORNING,
        CHECK_AFTERNOON,
        UNCHECK_ALLDAY,
        CHECK_ALLDAY,
        TODAY_MORNING,
        TODAY_AFTERNOON,
        TODAY_UNCHECK,
        TODAY_CHECK,
    }

    // 上个月
    public void previousMonth() {
        // January steps back to December of the previous year. The static month changes for every
        // card, and this card rebuilds and redraws.
        if (currentDate.month == 1) {
            currentDate.month = 12;
            currentDate.year -= 1;
        } else {
            currentDate.month -= 1;
        }
        refresh();
    }

    // 下个月
    public void nextMonth() {
        if (currentDate.month == 12) {
            currentDate.month = 1;
            currentDate.year += 1;
        } else {
            currentDate.month += 1;
        }
        refresh();
    }

    /**
     * invalidate must run on the UI thread, unlike the postInvalidate used by setDatas.
     */
    public void refresh() {
        buildCells();
        invalidate();
    }

    /**
     * 日期选择完成接口
     */
    public interface OnDateSelectListener {
        /**
         * Receives the tapped cell's date with week set to its column.
         */
        void onDateChecked(CustomDate result);

        /**
         * Called after every rebuild with the shared currentDate, not only when the month changes.
         */
        void onMonthChanged(CustomDate result);
    }
}
