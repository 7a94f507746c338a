// Stand-in for Create's ProcessingRecipeParams: the parameters a processing recipe was built from (none modelled).
package com.simibubi.create.content.processing.recipe;

public class ProcessingRecipeParams {
}
