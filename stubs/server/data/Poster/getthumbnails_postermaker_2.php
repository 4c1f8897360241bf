{
 "data": [
  {
   "category_name": "Nature",
   "categoryData": [
    {
     "TEMPLATE_ID": "1",
     "THUMB_NAME": "birthday_1.png"
    },
    {
     "TEMPLATE_ID": "2",
     "THUMB_NAME": "nature_1.png"
    }
   ]
  },
  {
   "category_name": "Business",
   "categoryData": [
    {
     "TEMPLATE_ID": "1",
     "THUMB_NAME": "birthday_1.png"
    },
    {
     "TEMPLATE_ID": "2",
     "THUMB_NAME": "nature_1.png"
    },
    {
     "TEMPLATE_ID": "3",
     "THUMB_NAME": "sale_1.png"
    },
    {
     "TEMPLATE_ID": "1",
     "THUMB_NAME": "birthday_1.png"
    },
    {
     "TEMPLATE_ID": "2",
     "THUMB_NAME": "nature_1.png"
    },
    {
     "TEMPLATE_ID": "3",
     "THUMB_NAME": "sale_1.png"
    },
    {
     "TEMPLATE_ID": "1",
     "THUMB_NAME": "birthday_1.png"
    },
    {
     "TEMPLATE_ID": "2",
     "THUMB_NAME": "nature_1.png"
    },
    {
     "TEMPLATE_ID": "3",
     "THUMB_NAME": "sale_1.png"
    },
    {
     "TEMPLATE_ID": "1",
     "THUMB_NAME": "birthday_1.png"
    },
    {
     "TEMPLATE_ID": "4",
     "THUMB_NAME": "party_1.png"
    },
    {
     "TEMPLATE_ID": "3",
     "THUMB_NAME": "sale_1.png"
    }
   ]
  },
  {
   "category_name": "Sale",
   "categoryData": [
    {
     "TEMPLATE_ID": "3",
     "THUMB_NAME": "sale_1.png"
    }
   ]
  }
 ]
}
