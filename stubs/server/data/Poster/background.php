{"data":[
 {"Category_Name":"Nature","Nature":[{"Name":"nature_1"},{"Name":"nature_2"}]},
 {"Category_Name":"Abstract","Abstract":[{"Name":"abstract_1"}]}
]}
