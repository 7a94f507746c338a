// Stand-in for Research'd's ResearchProgress: the tasks of a research, each counting progress up to its method's maximum,
// combined (for and/or methods) from the progress of each child method.
package com.portingdeadmods.researchd.impl;

import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;

import java.util.ArrayList;
import java.util.List;

public final class ResearchProgress {
    private final List<Task> tasks;
    private final List<ResearchProgress> children;
    private final boolean anyChild;

    public ResearchProgress(List<Task> tasks) {
        this(tasks, List.of(), false);
    }

    private ResearchProgress(List<Task> tasks, List<ResearchProgress> children, boolean anyChild) {
        this.tasks = List.copyOf(tasks);
        this.children = List.copyOf(children);
        this.anyChild = anyChild;
    }

    public static ResearchProgress single(ResearchMethod method) {
        return new ResearchProgress(List.of(new Task(method)));
    }

    /** Complete when every child is (an empty list is complete). */
    public static ResearchProgress all(List<ResearchProgress> children) {
        return new ResearchProgress(List.of(), children, false);
    }

    /** Complete when any child is (an empty list never is). */
    public static ResearchProgress any(List<ResearchProgress> children) {
        return new ResearchProgress(List.of(), children, true);
    }

    /** Every task to make progress on, the children's included. */
    public List<Task> getTasks() {
        List<Task> all = new ArrayList<>(tasks);
        for (ResearchProgress child : children) all.addAll(child.getTasks());
        return all;
    }

    public boolean isComplete() {
        if (!tasks.stream().allMatch(Task::isComplete)) return false;
        if (tasks.isEmpty() && children.isEmpty()) return !anyChild;
        return children.isEmpty() || (anyChild
                ? children.stream().anyMatch(ResearchProgress::isComplete)
                : children.stream().allMatch(ResearchProgress::isComplete));
    }

    public static final class Task {
        private final ResearchMethod method;
        private float progress;

        public Task(ResearchMethod method) {
            this.method = method;
        }

        public ResearchMethod getMethod() {
            return method;
        }

        public float getProgress() {
            return progress;
        }

        public boolean isComplete() {
            return progress >= method.getMaxProgress();
        }

        /** Adds to the progress, never beyond the method's maximum nor below zero. */
        public void addProgress(float amount) {
            progress = Math.max(0f, Math.min(method.getMaxProgress(), progress + amount));
        }
    }
}
